package unnamed;

/**
 * A lane waiting: SW|laneStage|itemStage (B before, E ended).
 */
public class SwResponse extends BaseParser {

    @Override
    public void parse(Constants.Lane lane, String[] columns) throws ProtocolParseException {
        super.parse(lane, columns);
        setResultCode(4);
    }
}
