package pt.inm.banka.webrequests.entities.responses.operations;

import java.io.Serializable;

/**
 * Operation type heading a group of transfers, also listed on its own. The app reads none of its
 * fields, so none are declared. Serializable, like the transfer group that holds it.
 */
public class OperationTypeResponseData implements Serializable {
}
