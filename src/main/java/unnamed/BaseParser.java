package unnamed;

/**
 * Base of the lane message parsers: the fields every reply may carry and the result code that
 * picks the screen callback (see MessageListener).
 */
public class BaseParser {
    public String laneName = "";
    public String memberId = "";
    public String status = "";
    public String exhibitNo = "";
    public int itemNumber;
    public int price;
    public int resultCode;

    /**
     * Records the lane; subclasses read their fields after calling this. A message without its
     * type field cannot be read.
     */
    public void parse(Constants.Lane lane, String[] columns) throws ProtocolParseException {
        if (columns == null || columns.length < 1) {
            throw new ProtocolParseException("Empty message.");
        }
        laneName = lane == null ? "" : lane.name();
    }

    /**
     * Empties the fields before a reply is read into this parser.
     */
    public void clear() {
        laneName = "";
        memberId = "";
        status = "";
        exhibitNo = "";
        itemNumber = 0;
        price = 0;
        resultCode = 0;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Blank is 0; other text must be a number.
     */
    public static int toInt(String column) {
        return "".equals(column.trim()) ? 0 : Integer.parseInt(column.trim());
    }
}
