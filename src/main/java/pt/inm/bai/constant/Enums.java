/*
 * Groups related code values into nested interfaces whose fields are implicitly public, static and
 * final, so callers read them as Enums.Group.NAME. The groups are plain ints or Strings rather
 * than Java enum types, so the compiler accepts a value from one group where another is meant; for
 * example OperationType.TRANSFER and TransferType.INTRABANK are both 1. String groups compare by
 * exact, case-sensitive text.
 */
package pt.inm.bai.constant;

public class Enums {

	public abstract interface BaiFormsFieldTypes{
		public static final int NAME = 1;
		public static final int ACCOUNT = 2;
		public static final int PHONE_NUMBER = 3;
		public static final int EMAIL = 4;
	}

	public abstract interface CompanyTypes{
		public static final String PARTICULAR = "PARTICULAR";
		public static final String COMPANY = "COMPANY";
	}

	/**
	 * The values equal the standard HTTP status numbers 401, 400 and 200, so any comparison is
	 * against that exact number.
	 */
	public abstract interface ErrorCode {
		public static final int SESSION_EXPIRED = 401;
		public static final int BAD_REQUEST = 400;
		public static final int STATUS_CODE = 200;
	}

	public abstract interface SignatureSelectedStatus {
		public static final int UNKNOWN = 0;
		public static final int SOME = 1;
		public static final int ALL = 2;
	}

	public abstract interface MessageDirectionType {
		public static final int UNKNOWN = 0;
		public static final int CUSTOMER = 1;
		public static final int MANAGER = 2;
	}

	public abstract interface ConversationStatusType {
		public static final int UNKNOWN = 0;
		public static final int PENDING = 1;
		public static final int ANSWERED = 2;
		public static final int DELETED = 3;
	}

	/**
	 * The values mix upper and lower case, and String.equals is case-sensitive, so for example
	 * "ok" would match none of these.
	 */
	public abstract interface ChallengeType {
		public static final String OK = "OK";
		public static final String SMS = "SMS";
		public static final String MATRIX = "matrix";
		public static final String KEY = "key";
		public static final String DUMMY = "dummy";
	}

	/**
	 * These ids are numeric strings, so "4" and the int 4 are not equal, and a padded form such as
	 * "04" does not match.
	 */
	public abstract interface ChallengeTypeID {
		public static final String OK = "4";
		public static final String SMS = "2";
	}

	/**
	 * CANCELLATION is 0, so an int field left at its default equals CANCELLATION.
	 */
	public abstract interface CardActionType {
		public static final int CANCELLATION = 0;
		public static final int CHARGE = 1;
		public static final int REQUEST = 2;
	}
	
	public abstract interface RechargeType {
		public static final String MOVICEL_ID = "1";
		public static final String NETONE_ID = "2";
		public static final String ZAP_ID = "3";
	}

	/**
	 * RechargeType and PaymentType reuse the same "1", "2" and "3" strings, so an id alone does
	 * not say which group it came from.
	 */
	public abstract interface PaymentType {
		public static final String DSTV_ID = "1";
		public static final String TV_CABO_ID = "2";
		public static final String DUTY_ID = "3";
	}

	/**
	 * Values run from 0 to 6 with no gaps.
	 */
	public abstract interface OperationType {
		public static final int ALL = 0;
		public static final int TRANSFER = 1;
		public static final int PAYMENT = 2;
		public static final int RECHARGE = 3;

		public static final int SCHEDULE_CREATE = 4;
		public static final int SCHEDULE_UPDATE = 5;

		public static final int UPDATE_PROFILE_PHONE = 6;
	}

	public abstract interface FragmentIds {
		public static final int OPERATION_HISTORY = 0;
	}

	/**
	 * The values skip 2, so a status of 2 matches no name in this group.
	 */
	public abstract interface CustomerStatus {
		public static final int UNKNOWN = 0;
		public static final int PRE_CREATED = 1;
		public static final int ACTIVE = 3;
		public static final int SUSPENDED = 4;
		public static final int DELETED = 5;
	}

	public abstract interface TransferType {
		public static final int UNKNOWN = 0;
		public static final int INTRABANK = 1;
		public static final int NATIONAL = 2;
		public static final int INTERNATIONAL = 3;
		public static final int MOBILE = 4;
	}

	/**
	 * INTRA is 0 here while TransferType.INTRABANK is 1, so values of the two groups cannot stand
	 * in for each other.
	 */
	public abstract interface LocalTransferType {
		public static final int INTRA = 0;
		public static final int INTER = 1;
	}

	public abstract interface ForeignCurrencyType {
		public static final int BANKNOTE = 1;
		public static final int CURRENCY = 2;
	}

	public abstract interface ScheduleStatusType {
		public static final int UNKNOWN = 0;
		public static final int OPEN = 1;
		public static final int PROCESSING = 2;
		public static final int SUSPENDED = 3;
		public static final int CLOSED = 4;
	}

	public abstract interface TransferStates { // Just the combination of both
		/**
		 * OWNER_OTHER is 0 and UNKNOWN is -1 rather than 0, so an int field left at its default
		 * reads as OWNER_OTHER, not UNKNOWN.
		 */
		public static final int UNKNOWN = -1;
		public static final int OWNER_OWN = 1;
		public static final int OWNER_OTHER = 0;
		public static final int TRANSFER_PUNCTUAL = 2;
		public static final int TRANSFER_PERIODIC = 3;
		public static final int END_DATE = 4;
		public static final int NUMBER_TIMES = 5;
		public static final int INFINITE_TRANSFERS = 6;
	}

	public abstract interface TransferMoldType {
		public static final int UNKNOWN = 0;
		public static final int FIXED = 1;
		public static final int PERMANENT = 2;
	}

	public abstract interface TransferPeriodType {
		public static final int UNKNOWN = 0;
		public static final int PUNCTUAL = 1;
		public static final int DAILY = 2;
		public static final int WEEKLY = 3;
		public static final int MONTHLY = 4;
		public static final int ANNUAL = 5;
	}

	/**
	 * Numbering runs from Sunday 1 to Saturday 7, the same as the java.util.Calendar day fields
	 * and unlike java.time.DayOfWeek, where Monday is 1.
	 */
	public abstract interface DayOfWeek {
		public static final int SUNDAY = 1;
		public static final int MONDAY = 2;
		public static final int TUESDAY = 3;
		public static final int WEDNESDAY = 4;
		public static final int THURSDAY = 5;
		public static final int FRIDAY = 6;
		public static final int SATURDAY = 7;
	}

	public abstract interface MovementTransferType {
		public static final int ALL = 0;
		public static final int DEBIT = 1;
		public static final int CREDIT = 2;
	}

	/**
	 * Unlike most groups here, UNKNOWN is 1 and no constant is 0, so a zero value matches no name.
	 */
	public abstract interface ConversationType {
		public static final int UNKNOWN = 1;
		public static final int INQUIRY = 2;
		public static final int COMPLAINT = 3;
		public static final int OTHER = 4;
	}

	public abstract interface SendOperationType {
		public static final int UNKNOWN = 0;
		public static final int OPERATION = 1;
		public static final int MOVEMENT = 2;
		public static final int ACCOUNT_INFO = 3;
		public static final int TRANSFER = 4;
		public static final int OTHER = 5;
	}

	public abstract interface SignatureAmountStatus {
		public static final int UNKNOWN = 0;
		public static final int GREEN = 1;
		public static final int YELLOW = 2;
		public static final int RED = 3;
	}

	/**
	 * Values must match exactly, including the hyphenated prefix, the underscores and the space
	 * inside the TV_CABO value.
	 */
	public abstract interface PaymentFlows{
		public static final String CAJUEIRO = "cajueiro";
		public static final String EMI_VOUCHER = "emis_voucher";
		public static final String EMI_SERVICE = "emis_service";
		public static final String EMI_REFILL = "emis_refill";
		public static final String EMI_SPECIAL = "emis_special_service";
		public static final String UNITEL = "legacy-Unitel";
		public static final String MOVICEL = "legacy-Movicel";
		public static final String NETONE = "legacy-NetOne";
		public static final String ZAP = "legacy-ZAP";
		public static final String MINFIN = "minfin";
		public static final String DSTV = "legacy-DSTV";
		public static final String TV_CABO = "legacy-TV Cabo";
		public static final String GENERIC = "generic";

	}

	public abstract interface AccountType {
		public static final String DO = "DO";
		public static final String DP = "DP";
	}

	public abstract interface EmisAmountType {
		public static final String FIXED = "FIXED";
		public static final String USER_SPECIFIED = "USER_SPECIFIED";
	}

	/**
	 * The key is dotted lower-case text, unlike the colon-wrapped keys in the other constant
	 * classes.
	 */
	public abstract interface CrashlyticsKeys {
		public static final String SESSION_TOKEN_KEY = "session.token";
	}


	public abstract interface OperationCodes{
		public static final String TRANSFER = "transfers";
	}

	/**
	 * These ids are ints, unlike the String ids of RechargeType and PaymentType, and the last four
	 * run consecutively from 19001 to 19004.
	 */
	public abstract interface FavouriteOperationTypeIds{
		public static final int MOBILE_TRANSFER_OPERATION_ID = 77;
		public static final int INTRA_BANK_TRANSFER_OPERATION_ID = 74;
		public static final int INTER_BANK_TRANSFER_OPERATION_ID = 75;
		public static final int PAYMENT_SERVICE_REFERENCE_OPERATION_ID = 19001;
		public static final int PAY_VOUCHER_OPERATION = 19002;
		public static final int PAYMENT_REFILL_OPERATION_ID = 19003;
		public static final int PAY_SPECIAL_PAYMENT = 19004;
	}

}
