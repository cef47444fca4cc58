/*
 * Singleton registry that builds one request object per server area and hands them out through
 * getters. Each object is bound to a base URL made from a configured endpoint plus a path segment.
 * init() must run first: it stores the three endpoints, and it writes the fixture flag and app
 * version to BaseWebRequests. getInstance() refuses to build anything while the main endpoint is
 * null. The first successful getInstance() call constructs every request object at once, and
 * setAuthenticationToken() later pushes one token to most of them.
 */
package pt.inm.banka.webrequests;

import pt.inm.banka.webrequests.requests.AOPaymentsWebRequests;
import pt.inm.banka.webrequests.requests.AccountWebRequests;
import pt.inm.banka.webrequests.requests.AuthenticationWebRequests;
import pt.inm.banka.webrequests.requests.BaseWebRequests;
import pt.inm.banka.webrequests.requests.BeneficiaryWebRequests;
import pt.inm.banka.webrequests.requests.BranchesWebRequests;
import pt.inm.banka.webrequests.requests.CardWebRequests;
import pt.inm.banka.webrequests.requests.ChallengesWebRequests;
import pt.inm.banka.webrequests.requests.ChannelsWebRequests;
import pt.inm.banka.webrequests.requests.ChecksWebRequests;
import pt.inm.banka.webrequests.requests.ConversationsWebRequests;
import pt.inm.banka.webrequests.requests.CustomerOperationWebRequests;
import pt.inm.banka.webrequests.requests.CustomerWebRequests;
import pt.inm.banka.webrequests.requests.ExchangeWebRequests;
import pt.inm.banka.webrequests.requests.ExtractsWebRequests;
import pt.inm.banka.webrequests.requests.FavoriteWebRequests;
import pt.inm.banka.webrequests.requests.FinancialWebRequests;
import pt.inm.banka.webrequests.requests.HomeWebRequests;
import pt.inm.banka.webrequests.requests.ImageWebRequests;
import pt.inm.banka.webrequests.requests.InquiryWebRequests;
import pt.inm.banka.webrequests.requests.MZPaymentsWebRequests;
import pt.inm.banka.webrequests.requests.MenuWebRequests;
import pt.inm.banka.webrequests.requests.MobileImageWebRequests;
import pt.inm.banka.webrequests.requests.NotificationsWebRequests;
import pt.inm.banka.webrequests.requests.OperatorsWebRequests;
import pt.inm.banka.webrequests.requests.PaymentOperatorsWebRequests;
import pt.inm.banka.webrequests.requests.TransfersWebRequests;
import pt.inm.banka.webrequests.requests.nonAuth.NonAuthExchangeWebRequests;
import pt.inm.webrequests.utils.DLog;

public class WebRequestsContainer
{
	private static final String TAG = WebRequestsContainer.class.getSimpleName();

	/**
	 * The payment operators and AO payments objects are both built on this segment, so they share
	 * the base URL "<endpoint>/payments".
	 */
	private static final String PAYMENTS_PATH_PART = "payments";

	private static final String ACCOUNT_PATH_PART = "accounts";
	private static final String MENU_PATH_PART = "menu";
	private static final String EXTRACT_PATH_PART = "extracts";
	private static final String AUTHENTICATION_PTAH_PART = "authentication";
	private static final String CONVERSATION_PATH_PART = "conversations";
	private static final String TRANSFER_PATH_PART = "transfers";
	private static final String CARDS_PATH_PART = "cards";
	private static final String OPERATIONS_PATH_PART = "operations";
	private static final String CUSTOMERS_PATH_PART = "customers";
	private static final String HOME_PATH_PART = "home";
	/**
	 * Nested under the transfers segment, giving "<endpoint>/transfers/beneficiaries".
	 */
	private static final String BENEFICIARIES = TRANSFER_PATH_PART + "/beneficiaries";
	/**
	 * A full multi-segment path rather than a single segment, so the notifications object is
	 * rooted directly at this resource.
	 */
	private static final String NOTIFICATIONS_PATH_PART = "notifications/unread/count";
	private static final String EXCHANGE_PATH_PART = "exchange";
	private static final String CHECKS_PATH_PART = "checks";
	private static final String BRANCHES_PATH_PART = "branches";
	private static final String CHANNELS_PATH_PART = "channels";
	private static final String MOBILE_IMAGE_PATH_PART = "mobileimage";
	private static final String IMAGE_PATH_PART = "image";
	private static final String FAVORITES_PATH_PART = "favorites";
	/**
	 * Two segments, so the MZ payments base URL sits one level below the one shared by the other
	 * payments objects.
	 */
	private static final String PAYMENTS_INTERBANCOS_PATH_PART = "payments/interbancos";
	private static final String INQUIRY_PATH_PART = "inquiry";
	private static final String CHALLENGE_PATH_PART = "challenge";
	private static final String MIGRATION_PATH_PART = "migration";
	private static final String OPERATOR_PARTIAL_PATH = "operators";
	private static final String FINANCIAL_PATH_PART = "financial";


	/**
	 * One request object per area; all are created together in the constructor and live as long as
	 * the singleton.
	 */
	private AccountWebRequests _accountWebRequests;
	private MenuWebRequests _menuWebRequests;
	private ExtractsWebRequests _extractsWebRequests;
	private AuthenticationWebRequests _authenticationWebRequests;
	private ConversationsWebRequests _conversationsWebRequests;
	private CardWebRequests _cardWebRequests;
	private TransfersWebRequests _transfersWebRequests;
	private CustomerOperationWebRequests _customerOperationWebRequests;
	private CustomerWebRequests _customerWebRequests;
	private HomeWebRequests _homeWebRequests;
	private BeneficiaryWebRequests _beneficiaryWebRequests;
	private NotificationsWebRequests _notificationsWebRequests;
	private ExchangeWebRequests _exchangeWebRequests;
	private ChecksWebRequests _checksWebRequests;
	private BranchesWebRequests _branchesWebRequests;
	private ChannelsWebRequests _channelsWebRequests;
	private MobileImageWebRequests _mobileImageWebRequests;
	private ImageWebRequests _imageWebRequests;
	private FavoriteWebRequests _favoritesWebRequests;
	private PaymentOperatorsWebRequests _paymentOperatorsWebRequests;
	private NonAuthExchangeWebRequests _nonAuthExchangeWebRequests;
	private AOPaymentsWebRequests _aoPaymentsWebRequests;
	private InquiryWebRequests _inquiryWebRequests;
	private ChallengesWebRequests _challengesWebRequests;
	private AuthenticationWebRequests.MigrationWebRequest _migrationWebRequest;
	private OperatorsWebRequests _operatorsWebRequests;
	private FinancialWebRequests _financialWebRequests;
	private MZPaymentsWebRequests _mzPaymentsWebRequests;
	/**
	 * Built lazily by getInstance(), then reused for every later call.
	 */
	private static WebRequestsContainer instance;


	/**
	 * Set by init(). Only this one is checked for null before building. A null nonAuthEndpoint or
	 * geoFindEndpoint is formatted as the text "null", giving URLs such as "null/exchange".
	 */
	private static String endpoint;
	private static String geoFindEndpoint;
	private static String nonAuthEndpoint;

	/**
	 * Only stores configuration in static fields and does not rebuild an instance that already
	 * exists. Calling it after getInstance() has succeeded therefore leaves the existing request
	 * objects on the old URLs. The fixture flag and app version go to static fields on
	 * BaseWebRequests, not on this class.
	 */
	public static void init(String endpoint, String nonAuthEndpoint, String geoFindEndpoint, String appVersion, boolean isFixture)
	{
		WebRequestsContainer.endpoint = endpoint;
		WebRequestsContainer.nonAuthEndpoint = nonAuthEndpoint;
		WebRequestsContainer.geoFindEndpoint = geoFindEndpoint;
		BaseWebRequests.isFixture = isFixture;
		BaseWebRequests.appVersion = appVersion;
	}

	public static WebRequestsContainer getInstance()
	{
		// Precondition: init() must have supplied a non-null endpoint. Otherwise this returns null
		// rather than throwing, so callers must check the result.
		if(endpoint == null)
		{
			DLog.e(TAG, "getInstance() must be called only after call init with a not null endpoint");
			return null;
		}

		// The first call that passes the endpoint check constructs every request object; later
		// calls return that same object.
		if(instance == null)
		{
			instance = new WebRequestsContainer();
		}

		return instance;
	}

	/**
	 * Private, so the only route to an instance is getInstance(), which has already checked the
	 * endpoint.
	 */
	private WebRequestsContainer()
	{
		createWebRequests();
	}

	/**
	 * Joins base and path with one slash, so endpoint "x" and "accounts" give "x/accounts".
	 * Nothing trims a trailing slash, so a base "x/" would give "x//accounts".
	 */
	private String getEndpoint(String path)
	{
		return String.format("%s/%s", endpoint, path);
	}

	/**
	 * Same joining as getEndpoint, but on the base passed to init() as nonAuthEndpoint.
	 */
	private String getNonAuthEndpoint(String path)
	{
		return String.format("%s/%s", nonAuthEndpoint, path);
	}

	/**
	 * Same joining on the geo-find base; only the inquiry object is built with it.
	 */
	private String getGeoFindEndpoint(String path)
	{
		return String.format("%s/%s", geoFindEndpoint, path);
	}

	/**
	 * Each object receives its URL once, at construction, so the endpoints must be final before
	 * the first getInstance(). Every object uses the main endpoint except two: inquiry uses the
	 * geo-find base and the non-auth exchange object uses nonAuthEndpoint.
	 */
	private void createWebRequests()
	{
		_accountWebRequests = new AccountWebRequests(getEndpoint(ACCOUNT_PATH_PART));
		_menuWebRequests = new MenuWebRequests(getEndpoint(MENU_PATH_PART));
		_extractsWebRequests = new ExtractsWebRequests(getEndpoint(EXTRACT_PATH_PART));
		_authenticationWebRequests = new AuthenticationWebRequests(getEndpoint(AUTHENTICATION_PTAH_PART));
		_conversationsWebRequests = new ConversationsWebRequests(getEndpoint(CONVERSATION_PATH_PART));
		_cardWebRequests = new CardWebRequests(getEndpoint(CARDS_PATH_PART));
		_transfersWebRequests = new TransfersWebRequests(getEndpoint(TRANSFER_PATH_PART));
		_customerOperationWebRequests = new CustomerOperationWebRequests(getEndpoint(OPERATIONS_PATH_PART));
		_customerWebRequests = new CustomerWebRequests(getEndpoint(CUSTOMERS_PATH_PART));
		_homeWebRequests = new HomeWebRequests(getEndpoint(HOME_PATH_PART));
		_beneficiaryWebRequests = new BeneficiaryWebRequests(getEndpoint(BENEFICIARIES));
		_notificationsWebRequests = new NotificationsWebRequests(getEndpoint(NOTIFICATIONS_PATH_PART));
		_exchangeWebRequests = new ExchangeWebRequests(getEndpoint(EXCHANGE_PATH_PART));
		_checksWebRequests = new ChecksWebRequests(getEndpoint(CHECKS_PATH_PART));
		_branchesWebRequests = new BranchesWebRequests(getEndpoint(BRANCHES_PATH_PART));
		_channelsWebRequests = new ChannelsWebRequests(getEndpoint(CHANNELS_PATH_PART));
		// The two image objects live under the customers segment:
		// "<endpoint>/customers/mobileimage" and "<endpoint>/customers/image".
		_mobileImageWebRequests = new MobileImageWebRequests(getEndpoint(CUSTOMERS_PATH_PART + "/" + MOBILE_IMAGE_PATH_PART));
		_imageWebRequests = new ImageWebRequests(getEndpoint(CUSTOMERS_PATH_PART + "/" + IMAGE_PATH_PART));
		_favoritesWebRequests = new FavoriteWebRequests(getEndpoint(FAVORITES_PATH_PART));
		_paymentOperatorsWebRequests = new PaymentOperatorsWebRequests(getEndpoint(PAYMENTS_PATH_PART));
		_aoPaymentsWebRequests = new AOPaymentsWebRequests(getEndpoint(PAYMENTS_PATH_PART));
		// The only object built on the geo-find base, so a different host or prefix from init()
		// affects inquiry calls alone.
		_inquiryWebRequests = new InquiryWebRequests(getGeoFindEndpoint(INQUIRY_PATH_PART));
		_challengesWebRequests = new ChallengesWebRequests(getEndpoint(CHALLENGE_PATH_PART));
		_migrationWebRequest = new AuthenticationWebRequests.MigrationWebRequest(getEndpoint(MIGRATION_PATH_PART));
		_operatorsWebRequests = new OperatorsWebRequests(getEndpoint(OPERATOR_PARTIAL_PATH));
		_financialWebRequests = new FinancialWebRequests(getEndpoint(FINANCIAL_PATH_PART));
		_mzPaymentsWebRequests = new MZPaymentsWebRequests(getEndpoint(PAYMENTS_INTERBANCOS_PATH_PART));
		// Uses the same exchange segment as the authenticated exchange object, so the two differ
		// only in their base URL.
		_nonAuthExchangeWebRequests = new NonAuthExchangeWebRequests(getNonAuthEndpoint(EXCHANGE_PATH_PART));

	}

	public AccountWebRequests getAccountWebRequests()
	{
		return _accountWebRequests;
	}

	public MenuWebRequests getMenuWebRequests()
	{
		return _menuWebRequests;
	}

	public ExtractsWebRequests getExtractsWebRequests()
	{
		return _extractsWebRequests;
	}

	public AuthenticationWebRequests getAuthenticationWebRequests()
	{
		return _authenticationWebRequests;
	}

	public ConversationsWebRequests getConversationsWebRequests()
	{
		return _conversationsWebRequests;
	}

	public TransfersWebRequests getTransfersWebRequests()
	{
		return _transfersWebRequests;
	}

	public CardWebRequests getCardWebRequests()
	{
		return _cardWebRequests;
	}

	public CustomerOperationWebRequests getCustomerOperationWebRequests()
	{
		return _customerOperationWebRequests;
	}

	public HomeWebRequests getHomeWebRequests()
	{
		return _homeWebRequests;
	}

	public CustomerWebRequests getCustomerWebRequests()
	{
		return _customerWebRequests;
	}

	public BeneficiaryWebRequests getBeneficiaryWebRequests()
	{
		return _beneficiaryWebRequests;
	}

	public NotificationsWebRequests getNotificationsWebRequests()
	{
		return _notificationsWebRequests;
	}

	public ExchangeWebRequests getExchangeWebRequests()
	{
		return _exchangeWebRequests;
	}

	public ChecksWebRequests getChecksWebRequests()
	{
		return _checksWebRequests;
	}

	/**
	 * Replaces the object built in the constructor. The replacement gets no token until
	 * setAuthenticationToken() is called again, because the token is pushed to whatever the field
	 * holds at that moment. Storing null here makes setAuthenticationToken() throw
	 * NullPointerException.
	 */
	public void setChecksWebRequests(ChecksWebRequests checksWebRequests)
	{
		_checksWebRequests = checksWebRequests;
	}

	public BranchesWebRequests getBranchesWebRequests()
	{
		return _branchesWebRequests;
	}

	/**
	 * Same rule as the checks setter: a new object gets no token until the next
	 * setAuthenticationToken(), and null makes that call throw.
	 */
	public void setBranchesWebRequests(BranchesWebRequests branchesWebRequests)
	{
		_branchesWebRequests = branchesWebRequests;
	}

	public ChannelsWebRequests getChannelsWebRequests()
	{
		return _channelsWebRequests;
	}

	/**
	 * Same rule as the other setters for the token and for null.
	 */
	public void setChannelsWebRequests(ChannelsWebRequests channelsWebRequests)
	{
		_channelsWebRequests = channelsWebRequests;
	}

	public FavoriteWebRequests getFavoritesWebRequests()
	{
		return _favoritesWebRequests;
	}

	public MobileImageWebRequests getMobileImageWebRequests()
	{
		return _mobileImageWebRequests;
	}

	public ImageWebRequests getImageWebRequests()
	{
		return _imageWebRequests;
	}

	public ChallengesWebRequests getChallengesWebRequests(){return _challengesWebRequests;}

	/**
	 * Returns the payment operators object, which is built on the same payments base URL as the AO
	 * payments object.
	 */
	public PaymentOperatorsWebRequests getPaymentWebRequests(){return _paymentOperatorsWebRequests;}

	public NonAuthExchangeWebRequests getNonAuthExchangeWebRequests()
	{
		return _nonAuthExchangeWebRequests;
	}

	public AOPaymentsWebRequests getAoPaymentsWebRequests(){return _aoPaymentsWebRequests;}

	public InquiryWebRequests getInquiryWebRequests()
	{
	    return _inquiryWebRequests;
    }

	/**
	 * The migration object is the nested type from AuthenticationWebRequests, bound to
	 * "<endpoint>/migration" rather than the authentication segment.
	 */
	public AuthenticationWebRequests.MigrationWebRequest getMigrationWebRequest()
	{
		return _migrationWebRequest;
	}

	public OperatorsWebRequests getOperatorsWebRequests() { return _operatorsWebRequests; }

	public FinancialWebRequests getFinancialWebRequests() { return _financialWebRequests; }

	public MZPaymentsWebRequests getMzPaymentsWebRequests() { return _mzPaymentsWebRequests; }

	/**
	 * Hands the same token to the authenticated request objects, reading each field at call time.
	 * The inquiry and non-auth exchange objects are not passed the token here. Because the token
	 * is pushed rather than read later, it must be called again after any setter swaps in a new
	 * object.
	 */
	public void setAuthenticationToken(String authorization)
	{
		_accountWebRequests.setAuthenticationToken(authorization);
		_extractsWebRequests.setAuthenticationToken(authorization);
		_menuWebRequests.setAuthenticationToken(authorization);
		_extractsWebRequests.setAuthenticationToken(authorization);
		_authenticationWebRequests.setAuthenticationToken(authorization);
		_conversationsWebRequests.setAuthenticationToken(authorization);
		_cardWebRequests.setAuthenticationToken(authorization);
		_transfersWebRequests.setAuthenticationToken(authorization);
		_customerOperationWebRequests.setAuthenticationToken(authorization);
		_customerWebRequests.setAuthenticationToken(authorization);
		_homeWebRequests.setAuthenticationToken(authorization);
		_beneficiaryWebRequests.setAuthenticationToken(authorization);

		// The second group of objects receives the same token.
		_notificationsWebRequests.setAuthenticationToken(authorization);
		_exchangeWebRequests.setAuthenticationToken(authorization);
		_checksWebRequests.setAuthenticationToken(authorization);
		_branchesWebRequests.setAuthenticationToken(authorization);
		_channelsWebRequests.setAuthenticationToken(authorization);
		_mobileImageWebRequests.setAuthenticationToken(authorization);
		_imageWebRequests.setAuthenticationToken(authorization);
		_favoritesWebRequests.setAuthenticationToken(authorization);
		_paymentOperatorsWebRequests.setAuthenticationToken(authorization);
		_aoPaymentsWebRequests.setAuthenticationToken(authorization);
		// The challenge, migration, operators, financial and MZ payments objects receive the token
		// in the same way, so each is called with the same authorization string as the others.
		_challengesWebRequests.setAuthenticationToken(authorization);
		_migrationWebRequest.setAuthenticationToken(authorization);
		_operatorsWebRequests.setAuthenticationToken(authorization);
		_financialWebRequests.setAuthenticationToken(authorization);
		_mzPaymentsWebRequests.setAuthenticationToken(authorization);
	}
}
