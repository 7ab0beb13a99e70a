package unnamed;

/**
 * A member logged in on another device: SD|memberId|recipientList (the member codes that stay).
 */
public class SdResponse extends BaseParser {
    public String recipientList = "";

    @Override
    public void parse(Constants.Lane lane, String[] columns) throws ProtocolParseException {
        super.parse(lane, columns);
        setResultCode(2);
        memberId = columns[1].trim();
        recipientList = columns[2].trim();
    }
}
