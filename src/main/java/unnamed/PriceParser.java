package unnamed;

/**
 * New bid price on a lane: SP|sequence|exhibitNo|price. On the watched lane the price becomes the item's bid price.
 */
public class PriceParser extends BaseParser {
    public int sequence;

    @Override
    public void parse(Constants.Lane lane, String[] columns) throws ProtocolParseException {
        super.parse(lane, columns);
        setResultCode(108);
        sequence = toInt(columns[1]);
        exhibitNo = columns[2].trim();
        price = toInt(columns[3]);
        if (lane == AuctionStateManager.currentLane) {
            AuctionStateManager.getInstance().setBidPrice(price);
        }
    }
}
