package unnamed;

/**
 * The server closed a member's session: SE|memberId.
 */
public class ServerParser extends BaseParser {

    @Override
    public void parse(Constants.Lane lane, String[] columns) throws ProtocolParseException {
        super.parse(lane, columns);
        setResultCode(109);
        memberId = columns[1].trim();
    }
}
