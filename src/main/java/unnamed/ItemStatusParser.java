/*
 * Reads an SN line already split into columns and tags it with result code 106 for the screen
 * callback.
 */
package unnamed;

/**
 * Competition on an item: SN|sequence|exhibitNo.
 */
public class ItemStatusParser extends BaseParser {
    public int sequence;

    @Override
    public void parse(Constants.Lane lane, String[] columns) throws ProtocolParseException {
        super.parse(lane, columns);
        setResultCode(106);
        // The base parse only checks for one column, so a line with fewer than three columns
        // throws ArrayIndexOutOfBoundsException here.
        sequence = toInt(columns[1]);
        exhibitNo = columns[2].trim();
    }
}
