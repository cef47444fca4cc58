package pt.inm.banka.webrequests.entities.responses.extract;

import java.io.Serializable;
import java.util.Date;

/**
 * One account extract (statement) file. Serializable, like the extract list that holds it.
 */
public class ExtractResponseData implements Serializable {

    /**
     * Filled from the response. Either field is null when the server leaves it out.
     */
    private Date emissionDate;
    private String fileName;

    public Date getEmissionDate() {
        return emissionDate;
    }

    public String getFileName() {
        return fileName;
    }
}
