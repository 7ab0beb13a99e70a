/*
 * Parses one row of column data for a lane. After the base parse it sets a lane label, a fixed
 * result code of 104 and three fields from the columns. It then marks a stage and phase as in
 * progress in the shared AuctionStateManager.
 */
package unnamed;

public class LaneConfigParser extends RowParser {
    public int value;
    public int signal;
    public String competition = "";

    @Override
    public void parse(Constants.Lane lane, String[] columns) throws ProtocolParseException {
        super.parse(lane, columns);

        // A lane other than these four leaves laneName as the base parse set it.
        if ( lane == Constants.Lane.A_LANE )
            laneName = "A_LANE";
        else if ( lane == Constants.Lane.B_LANE )
            laneName = "B_LANE";
        else if ( lane == Constants.Lane.C_LANE )
            laneName = "C_LANE";
        else if ( lane == Constants.Lane.D_LANE )
            laneName = "D_LANE";

        setResultCode(104);
        // A blank column 1 gives 0 instead of a NumberFormatException; other non-numeric text
        // still throws. Fewer than 13 columns throws an ArrayIndexOutOfBoundsException.
        value = columns[1].trim().equals("") ? 0 : Integer.parseInt(columns[1].trim());
        signal = toInt(columns[11]);
        competition = columns[12].trim();

        // The lane held in currentLane updates the primary stage and phase; any other lane updates
        // the secondary ones.
        if ( lane == AuctionStateManager.currentLane) {
            AuctionStateManager.getInstance().setLaneStage(Constants.Stage.ING);
            AuctionStateManager.getInstance().phase = Constants.Phase.ING;
        } else {
            AuctionStateManager.getInstance().setOtherLaneStage(Constants.Stage.ING);
            AuctionStateManager.getInstance().lanePhase = Constants.Phase.ING;
        }
    }
}
