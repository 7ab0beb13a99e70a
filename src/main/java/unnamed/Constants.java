package unnamed;

import android.media.Image;
import android.os.Build;

import java.util.Locale;
import java.util.Properties;

/**
 * 스테이지, 랜선 등에 대한 정의를 포함
 */

public final class Constants {
	//User Agent.
	public static String userAgent;

	static {
		// User Agent 형식의 문자열을 구성한다.
		userAgent = "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + ";" + Locale.getDefault().toString() + "; " + Build.DEVICE + "/" + Build.ID + ")";
	}
	
	/**
	 * 연결에 대한 에러 사유
	 */
	public enum ConnectionError {
		// proxy 서버에 문제가 있는 경우
		PROXY_EXCUTE_EXCEPTION,

		// control server와 연결시도에 문제가 있는 경우
		CONTROL_SERVER_CONNECT_EXCEPTION,

		// 그 외 기타 예외 상황이 발생한 경우
		OTHER_EXCEPTION
	}

	/**
	 * 요청 종류 정의.
	 */
	public enum RequestKind {
		/**
		 * Names of the request kinds this client can issue.
		 */
		ItemBidding,
		ItemSearch,
		Request,
		RequestItems,
		Searches,
		SuccessItems
	}

	/**
	 * 진행 상태를 정의
	 */
	public enum Phase
	{
		/**
		 * Progress phases, separate from the stage states below.
		 */
		BEFORE, ING, COMPET, END
	}

	/**
	 * 스테이지 상태 정의
	 */
	public enum Stage {
		BEFORE("B", null),
		ING("I", null),
		END("E", null),
		ASYNC("A", null);

		private Stage(String c, Image img)
		{
		}
	}

	/** 랜선별 프록시 서버, 컨트롤 서버 주소가 다르다.
	 */
	public enum Lane {
		A_LANE("A"),
		B_LANE("B"),
		C_LANE("C"),
		D_LANE("D"),
		NOT_LANE("X");

		/**
		 * Holds "" and -1 until loadProperties runs. These are shared by every user of the
		 * constant.
		 */
		public String proxyIp = "";
		public int proxyPort = -1;
		public String carImagePath = "";

		public String code = "";
		private Lane(String s) { this.code = s; }
		public String getCode() { return this.code; }
		public String getProxyIp() { return this.proxyIp; }
		public int getProxyPort() { return this.proxyPort; }

		// 프로퍼티에서 레인별 서버 설정을 읽는다.
		
		public void loadProperties(Properties serverConfig)
		{
			// Keys are prefixed with the lane code, e.g. "A.webProxyServerIP" for A_LANE.
			proxyIp = serverConfig.getProperty(this.code + ".webProxyServerIP");
			// Throws NumberFormatException if the key is missing or not numeric, leaving proxyIp
			// already updated.
			proxyPort = Integer.parseInt(serverConfig.getProperty(this.code + ".webProxyServerPort"));

			String controlServerIp = serverConfig.getProperty(this.code + ".controlServerIp");
			int controlServerPort = Integer.parseInt(serverConfig.getProperty(this.code + ".controlServerPort"));

			carImagePath = serverConfig.getProperty(this.code + ".carImagePath");
			serverConfig.getProperty(this.code + ".ttsCacheServerIp");
		}
	}
}
