/*
 * Computes sunrise and sunset times in epoch milliseconds plus a day-or-night flag, storing all
 * three in fields of a lazily created shared instance that each computeTimes call overwrites.
 */
package unnamed;

/**
 * 일출/일몰 시각을 계산한다.
 */
public class SunCalculator {
	public static SunCalculator instance;
	public static SunCalculator getInstance()
	{
		if (instance == null)
			instance = new SunCalculator();

		return instance;
	}

	public long sunset, sunrise;

	/**
	 * 0: 낮 (일출과 일몰 사이이거나 해가 지지 않음)
	 * 1: 밤 (일출 전, 일몰 후이거나 해가 뜨지 않음)
	 */
	public int polarState;

	public void computeTimes(long utc, double latitude, double longitude)
	{
		// 'days since' is the number of days since Jan 1st, 2000 12:00.
		long ONE_DAY = 1000 * 60 * 60 * 24;
		long J2000 = 946728000000L;

		float days = (float) (utc - J2000) / (float) ONE_DAY;

		float Esun = 0.01720197f * days + 6.240060f;
		double E = Esun + 0.03341960161924362 * Math.sin(Esun) + 0.00034906598739326*Math.sin(2*Esun) + 5.236e-6f*Math.sin(3*Esun);
		double lsun = E + 1.796593063 + Math.PI;

		double phim = 2 * Math.PI;
		double Ds = -longitude / 360;
		double Jnoon =
				Math.round(days - 0.0009f - Ds) +
						0.0009f + Ds +
				(0.0053 * Math.sin(Esun)) +
				(-0.0069 * Math.sin(2 * lsun));

		double dsun = Math.asin(Math.sin(lsun) * Math.sin(0.4092797040939331));

		double oh = ((Math.sin(-0.10471975803375244) - (Math.sin(0.01745329238474369 * latitude) * Math.sin(dsun)))
				/ (Math.cos(0.01745329238474369 * latitude) * Math.cos(dsun)));
		// Outside (-1, 1) acos is undefined, so no rise or set exists; oh >= 1 marks night, oh <=
		// -1 marks day, and both times are then set to -1.
		if(oh >= 1)
		{
			polarState = 1;
		}else if(oh <= -1){
			polarState = 0;
		}else{
			// wh is half the daylight span as a fraction of a day; for example wh = 0.25 puts
			// sunrise 6 hours before and sunset 6 hours after the computed noon.
			double wh = (float) (Math.acos(oh) / phim);
			sunset = Math.round(((Jnoon + wh) * ONE_DAY)) + J2000;
			sunrise = Math.round(((Jnoon - wh) * ONE_DAY)) + J2000;

			polarState = (sunrise < utc) && (sunset > utc) ? 0 : 1;
			return;
		}

		sunset = -1;
		sunrise = -1;
	}
}
