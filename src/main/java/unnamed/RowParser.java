/*
 * Parses one row of an auction status message into fields, trimming every column and reading blank
 * numeric columns as 0. For the lane that AuctionStateManager marks as current, it updates the
 * phase, lane stage, current item and analytics state. For any other lane, only lanePhase and the
 * other-lane stage change.
 */
package unnamed;

public class RowParser extends BaseParser {

	public String auctionCode = "";
	public String itemFlag = "";
	public Constants.Stage stage;
	public String itemName = "";
	public int lotNumber;
	public String itemCode = "";
	public int bidCount;
	public String startedFlag = "";
	public String completedFlag = "";

	public RowParser() {
	}

	@Override
	public void parse(final Constants.Lane lane, final String[] columns) throws ProtocolParseException {
		super.parse(lane, columns);
		super.setResultCode(100);
		auctionCode = columns[1].trim();
		itemFlag = columns[2].trim();
		if ("B".equals(columns[3].trim())) {
			stage = Constants.Stage.BEFORE;
		} else if ("I".equals(columns[3].trim())) {
			stage = Constants.Stage.ING;
		} else if ("E".equals(columns[3].trim())) {
			stage = Constants.Stage.END;
		}
		itemNumber = "".equals(columns[4].trim()) ? 0 : Integer.parseInt(columns[4].trim());
		itemName = columns[5].trim();
		lotNumber = "".equals(columns[6].trim()) ? 0 : Integer.parseInt(columns[6].trim());
		itemCode = columns[7].trim();
		price = "".equals(columns[8].trim()) ? 0 : Integer.parseInt(columns[8].trim());
		memberId = columns[9].trim();
		bidCount = "".equals(columns[10].trim()) ? 0 : Integer.parseInt(columns[10].trim());
		// Columns 11 to 13 are only checked, their values are not kept.
		if (!"".equals(columns[11].trim())) {
			Integer.parseInt(columns[11].trim());
		}
		columns[12].trim();
		if (!"".equals(columns[13].trim())) {
			Integer.parseInt(columns[13].trim());
		}
		this.startedFlag = columns[14].trim();
		completedFlag = columns[15].trim();

		// Any lane other than A to D leaves laneName as it was.
		if (lane == Constants.Lane.A_LANE) {
			laneName = "A_LANE";
		} else if (lane == Constants.Lane.B_LANE) {
			laneName = "B_LANE";
		} else if (lane == Constants.Lane.C_LANE) {
			laneName = "C_LANE";
		} else if (lane == Constants.Lane.D_LANE) {
			laneName = "D_LANE";
		} 
		if (lane == AuctionStateManager.currentLane) {
			
			// Phase comes from the two flags: Y and Y gives COMPET, Y and anything else gives ING,
			// and any other startedFlag gives BEFORE; for example "Y","N" gives ING.
			if ("Y".equals(startedFlag)) {
				if ("Y".equals(completedFlag)) {
					AuctionStateManager.getInstance().phase = Constants.Phase.COMPET;
				} else {
					AuctionStateManager.getInstance().phase = Constants.Phase.ING; 
				}
			} else {
				AuctionStateManager.getInstance().phase = Constants.Phase.BEFORE;
			}
			AuctionStateManager.getInstance().setLaneStage(stage);
			
			// An item flag of Y enables analytics with this row's item code and sets scheduleNo
			// from the lot number. Any other flag disables analytics and leaves scheduleNo
			// unchanged.
			if("Y".equals(itemFlag)) {
				AnalyticsTracker.getInstance().enabled = true;
				AnalyticsTracker.getInstance().setItemCode(itemCode);
				AuctionStateManager.getInstance().scheduleNo = lotNumber;
			}else {
				AnalyticsTracker.getInstance().enabled = false;
			}
			AnalyticsTracker.getInstance().setItemFlag(itemFlag);
			AuctionStateManager.getInstance().currentItem = itemNumber;
		} else {
			if ("Y".equals(startedFlag)) {
				if ("Y".equals(completedFlag)) {
					AuctionStateManager.getInstance().lanePhase = Constants.Phase.COMPET;
				} else {
					AuctionStateManager.getInstance().lanePhase = Constants.Phase.ING; 
				}
			} else {
				AuctionStateManager.getInstance().lanePhase = Constants.Phase.BEFORE;
			}
			AuctionStateManager.getInstance().setOtherLaneStage(stage);
		}
	}
}
