package unnamed;

/**
 * Login reply: SA|memberId|status (Y accepted, D logged in elsewhere, N refused)|itemNumber|price.
 */
public class SaResponse extends BaseParser {

    @Override
    public void parse(Constants.Lane lane, String[] columns) throws ProtocolParseException {
        super.parse(lane, columns);
        setResultCode(103);
        memberId = columns[1].trim();
        status = columns[2].trim();
        itemNumber = toInt(columns[3]);
        price = toInt(columns[4]);
    }
}
