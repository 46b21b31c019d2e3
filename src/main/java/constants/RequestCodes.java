/*
 * Request codes that callers hand to JsonResponseHandler and that result listeners compare in
 * onResult to tell replies apart.
 */
package constants;

public interface RequestCodes {
	/**
	 * Each name ends in its own value except requestCode200Alt, equal to requestCode200, and
	 * requestCode400Alt, equal to requestCode400; such a pair cannot both be case labels in one
	 * switch, and a listener cannot tell its members apart. MissionPresenter uses 100029 for the
	 * list request and 100030 for each progress query.
	 */
	int requestCode100008 = 100008, requestCode100009 = 100009,
			requestCode100010 = 100010, requestCode100021 = 100021,
			requestCode100022 = 100022, requestCode100023 = 100023,
			requestCode100024 = 100024, requestCode100025 = 100025, requestCode100026 = 100026, requestCode100027 = 100027,
			requestCode100028 = 100028, requestCode100029 = 100029,
			requestCode100030 = 100030, requestCode100031 = 100031,
			requestCode100032 = 100032, requestCode100033 = 100033,
			requestCode100034 = 100034, requestCode100035 = 100035,
			requestCode100036 = 100036, requestCode100037 = 100037,
			requestCode100038 = 100038, requestCode100039 = 100039,
			requestCode100040 = 100040, requestCode100041 = 100041,
			requestCode100042 = 100042, requestCode200 = 200,
			requestCode400 = 400, requestCode104 = 104, requestCode500 = 500,
			requestCode101 = 101, requestCode102 = 102, requestCode100012 = 100012, requestCode200Alt = 200,
			requestCode100013 = 100013, requestCode400Alt = 400,
			requestCode100014 = 100014, requestCode100001 = 100001,
			requestCode100011 = 100011, requestCode100002 = 100002,
			requestCode100003 = 100003, requestCode100015 = 100015,
			requestCode100016 = 100016, requestCode100017 = 100017,
			requestCode100018 = 100018, requestCode100019 = 100019,
			requestCode100020 = 100020, requestCode100004 = 100004,
			requestCode100005 = 100005, requestCode100006 = 100006, requestCode100007 = 100007;
}
