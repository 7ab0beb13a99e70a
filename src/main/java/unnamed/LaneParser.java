/*
 * Parses one tokenized lane record into fields, then writes the entry into AuctionStateManager. It
 * writes the full entry and phase when the record's lane is the current lane, and only the lane
 * phase otherwise.
 */
package unnamed;

import unnamed.Constants.Lane;
import unnamed.Constants.Phase;

/**
 * Parser for lane data.
 */
public class LaneParser extends BaseParser {
    public String liveStatus = "";
    public int entryNumber;
    public int entryIndex;
    public int roundNumber;
    public String roundCode = "";

    @Override
    public void parse(Lane _lane, String[] _tokens) throws ProtocolParseException {
        // Indexes 1 to 12 are read below, so an array with fewer than 13 tokens throws
        // ArrayIndexOutOfBoundsException.
        super.parse(_lane, _tokens);

        setResultCode(107);
        liveStatus = _tokens[1].trim();
        // A blank token becomes 0. Any other non-numeric text throws NumberFormatException, which
        // is unchecked and is not turned into a ProtocolParseException here. For example, " 42 "
        // parses to 42.
        entryNumber = "".equals(_tokens[2].trim()) ? 0 : Integer
                .parseInt(_tokens[2].trim());
        exhibitNo = _tokens[3].trim();
        entryIndex = "".equals(_tokens[4].trim()) ? 0 : Integer
                .parseInt(_tokens[4].trim());
        memberId = _tokens[5].trim();
        roundNumber = "".equals(_tokens[6].trim()) ? 0 : Integer
                .parseInt(_tokens[6].trim());
        roundCode = _tokens[7].trim();
        price = "".equals(_tokens[8].trim()) ? 0 : Integer
                .parseInt(_tokens[8].trim());
        // The remaining fields are only validated, their values are not kept
        if (!"".equals(_tokens[9].trim())) {
            Integer.parseInt(_tokens[9].trim());
        }
        _tokens[10].trim();
        if (!"".equals(_tokens[11].trim())) {
            Integer.parseInt(_tokens[11].trim());
        }
        if (!"".equals(_tokens[12].trim())) {
            Integer.parseInt(_tokens[12].trim());
        }
        // A lane other than these four leaves laneName unchanged.
        if (_lane == Lane.A_LANE) {
            laneName = "A_LANE";
        } else if (_lane == Lane.B_LANE) {
            laneName = "B_LANE";
        } else if (_lane == Lane.C_LANE) {
            laneName = "C_LANE";
        } else if (_lane == Lane.D_LANE) {
            laneName = "D_LANE";
        }

        // These two writes happen for every lane, before the current-lane check.
        AuctionStateManager.getInstance().currentEntryCode = exhibitNo;
        AuctionStateManager.getInstance().currentEntryIndex = entryIndex;
        if (_lane == AuctionStateManager.currentLane) {
            // Only an exact, case-sensitive "N" means ended; any other status, including an empty
            // one, counts as ongoing.
            if ("N".equals(liveStatus)) {
                AuctionStateManager.getInstance().phase = Phase.END;
            } else {
                AuctionStateManager.getInstance().phase = Phase.ING;
            }

            AnalyticsTracker.getInstance().track(memberId);

            AuctionStateManager.getInstance().setEntryCode(exhibitNo);
            AuctionStateManager.getInstance().currentItem = entryNumber;
            AuctionStateManager.getInstance().entryIndex = entryIndex;
            AuctionStateManager.getInstance().setRoundCode(roundCode);
            AuctionStateManager.getInstance().scheduleNo = roundNumber;
        } else {
            // For a lane that is not current, only lanePhase changes, and the entry, round and
            // schedule values stay as they were.
            if ("N".equals(liveStatus)) {
                AuctionStateManager.getInstance().lanePhase = Phase.END;
            } else {
                AuctionStateManager.getInstance().lanePhase = Phase.ING;
            }

        }
    }


}
