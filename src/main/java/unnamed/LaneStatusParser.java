package unnamed;

/**
 * Result of a vehicle: SU|exhibitNo|result (Y sold, N not sold)|memberId of the buyer|price.
 */
public class LaneStatusParser extends BaseParser {
    public String result = "";

    @Override
    public void parse(Constants.Lane lane, String[] columns) throws ProtocolParseException {
        super.parse(lane, columns);
        setResultCode(105);
        exhibitNo = columns[1].trim();
        result = columns[2].trim();
        memberId = columns[3].trim();
        price = toInt(columns[4]);
    }
}
