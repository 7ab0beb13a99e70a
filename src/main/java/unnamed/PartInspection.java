package unnamed;

/**
 * One inspected part of an exhibit (a row of INSPLOC). partCode is the vehicle type code and the
 * 1-based mark position, e.g. "A12".
 */
public class PartInspection {
    public String auctionDate;
    public String exhibitNo;
    public String partCode;
    public String frameDivision;
    public String repairState;
    public String colorDivision;

    public PartInspection(String auctionDate, String exhibitNo, String partCode, String frameDivision, String repairState, String colorDivision) {
        this.auctionDate = auctionDate;
        this.exhibitNo = exhibitNo;
        this.partCode = partCode;
        this.frameDivision = frameDivision;
        this.repairState = repairState;
        this.colorDivision = colorDivision;
    }

    /**
     * "Y" draws the part highlighted, anything else gray.
     */
    public String getState() {
        return colorDivision;
    }

    /**
     * Text of the mark label on the part, e.g. "X" or "W".
     */
    public String getLabel() {
        return repairState;
    }
}
