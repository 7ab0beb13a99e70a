package unnamed;

/**
 * Bidding opened on a lane: ST|triggerFlag (Y: reload the schedule)|exhibitNo.
 */
public class LaneStartParser extends BaseParser {
    public String triggerFlag = "";

    @Override
    public void parse(Constants.Lane lane, String[] columns) throws ProtocolParseException {
        super.parse(lane, columns);
        setResultCode(102);
        triggerFlag = columns[1].trim();
        exhibitNo = columns[2].trim();
        itemNumber = toInt(columns[2]);
    }
}
