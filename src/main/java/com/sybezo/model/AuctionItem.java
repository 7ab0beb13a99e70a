/*
 * Holds one auction exhibit's vehicle data for display and bidding. bind() fills the fields from a
 * server result map: the first EXHIINFO row becomes display strings, amounts, an edit summary and
 * a segment grade, and each INSPLOC row becomes a PartInspection keyed by part code. updateBasic()
 * sets only the number, amounts and image. Both load the picture synchronously through loadImage()
 * and then call onDataChanged(). reset() clears the display fields and parts map so an instance
 * can be reused.
 */
package com.sybezo.model;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AuctionStateManager;
import unnamed.FormatUtil;
import unnamed.Logger;
import unnamed.PartInspection;
import unnamed.ValueUtil;

public class AuctionItem {

    /**
     * Exhibit number; bind() and updateBasic() both pass it to AuctionStateManager to get the
     * image URL.
     */
    public String exhibitNo = "";

    public int sequence = 0;

    public String vehicleName = "";

    public String yearType = "";

    public String vehiclePoint = "";

    public String vehicleDegree = "";

    public String engineCc = "";

    /**
     * bind() sets this to a grouped number with a Km suffix, for example 45000 becomes 45,000 Km,
     * and getDescription() shows it unchanged.
     */
    public String driveKm = "";

    public String transmissionType = "";

    public String fuelName = "";

    public String color = "";

    public String optionText = "";

    public String modiText = "";

    public String specMemo = "";

    /**
     * Starting price; bind() and updateBasic() also copy it into lowestAmount and bidPrice, so all
     * three begin equal.
     */
    public int startAmount = 0;
    /**
     * 경매진입가격
     */
    public int lowestAmount = 0;

    public String segmentCode = "";            // 차급

    public String segmentGrade = "";           // 차급 A,B,C,D

    /**
     * Inspection results keyed by trimmed PART_CD, rebuilt on each bind(); when a code repeats,
     * only its last row is kept.
     */
    public HashMap<String, PartInspection> partsByCode = new HashMap<String, PartInspection> ();

    public String editSummary = "";                    // 주요항목수정여부

    /**
     * Result of loadImage(); null when loading failed or no image has been loaded.
     */
    public Drawable image = null;

    /**
     * True only when the bound row has DRV_KM_FL set to Y; updateBasic() clears it.
     */
    public boolean driveKmFlag = false;

    public int bidPrice = 0;                   // 현재 응찰가격

    public boolean eventFlag = false;          // 이벤트 출품

    /**
     * INSPLOC rows from the last bind(), one map per inspected part.
     */
    public ArrayList<HashMap> inspLocations;

    /**
     * First EXHIINFO row from the last bind(), kept as received.
     */
    public HashMap<String, String> exhibitInfo;

    public AuctionItem() {
        new Vector<>();
        new Vector<>();
        new ArrayList<>();
    }

    /**
     * Returns the display fields, amounts, flags and image to their defaults and empties
     * partsByCode; exhibitInfo and inspLocations keep the last bound rows.
     */
    public void reset() {
        exhibitNo = "";
        sequence = 0;
        vehicleName = "";

        yearType = "";

        vehiclePoint = "";
        vehicleDegree = "";

        engineCc = "";
        driveKm = "";
        transmissionType = "";
        fuelName = "";
        color = "";

        modiText = "";
        specMemo = "";

        startAmount = 0;
        lowestAmount = 0;

        segmentCode = "";
        segmentGrade = "";

        partsByCode.clear();

        optionText = "";
        editSummary = "";

        image = null;
        driveKmFlag = false;
        bidPrice = 0;
        eventFlag = false;
    }

    /**
     * Reads the URL's content as a stream and decodes it into a Drawable on the calling thread, so
     * the caller waits for the whole download. Any failure, including a malformed URL or
     * undecodable data, is logged and gives null instead of an exception.
     */
    public final Drawable loadImage(String url) {
        try (InputStream is = (InputStream) new URL(url).getContent()) {
            return Drawable.createFromStream(is, "src name");
        } catch (Exception ex) {
            Logger.error(ex.toString());
        }

        return null;
    }

    public final void onDataChanged(boolean isDetail) {

    }

    public Drawable getImage() {
        return image;
    }

    /**
     * The description line of the vehicle panels: year | transmission | km | fuel | colour | point
     * and degree.
     */
    public String getDescription() {
        // vehiclePoint and vehicleDegree are joined with no separator, so a point of 4 and a
        // degree of A show as 4A.
        return yearType + " | " + transmissionType + " | " + driveKm + " | " + fuelName + " | " + color + " | " + vehiclePoint + vehicleDegree;
    }

    public HashMap<String, PartInspection> getParts() {
        return partsByCode;
    }

    public boolean isDriveKmFlag() {
        return driveKmFlag;
    }

    public boolean isEvent() {
        return eventFlag;
    }

    /**
     * Sets sequence, exhibit number and the three amounts, reloads the image and clears
     * driveKmFlag; the other display fields and partsByCode keep their current values.
     */
    public void updateBasic(String auctionNo, int sequence, String exhibitNo, int startAmount) {
        this.sequence = sequence;
        this.exhibitNo = exhibitNo;

        this.startAmount = startAmount;
        this.lowestAmount = startAmount;
        this.bidPrice = startAmount;

        // loadImage() already turns its own failures into null; this catch covers an exception
        // thrown while building the image URL.
        try {
            this.image = loadImage(AuctionStateManager.getImageUrl(exhibitNo));
        } catch (Exception ex) {
            Logger.error(ex.toString());
            this.image = null;
        }

        driveKmFlag = false;

        onDataChanged(false);
    }

    /**
     * Requires data to hold an EXHIINFO list with at least one row and an INSPLOC list, which may
     * be empty; only the first EXHIINFO row is read, and every string value is trimmed before use.
     */
    public void bind(String auctionNo, int sequence, HashMap<String, ArrayList<HashMap>> data) {

        exhibitInfo = (data.get("EXHIINFO")).get(0);
        inspLocations = data.get("INSPLOC");
        this.sequence = sequence;

        exhibitNo = ValueUtil.asString(exhibitInfo.get("EXHI_NO")).trim();
        String companyName = ValueUtil.asString(exhibitInfo.get("CRNR_NM")).trim();
        String vehicleNameShort = ValueUtil.asString(exhibitInfo.get("VEHI_NM_SHORT")).trim();
        vehicleName = ValueUtil.asString(exhibitInfo.get("VEHI_NM")).trim();
        yearType = ValueUtil.asString(exhibitInfo.get("YEAR_TYPE")).trim();
        String monthType = ValueUtil.asString(exhibitInfo.get("MNTH_TYPE")).trim();
        String inspectionPoint = ValueUtil.asString(exhibitInfo.get("INSP_PT")).trim();
        vehiclePoint = ValueUtil.asString(exhibitInfo.get("VEHI_POINT")).trim();
        vehicleDegree = ValueUtil.asString(exhibitInfo.get("VEHI_DEGREE")).trim();
        // Numeric fields are parsed with 0 as the fallback and then formatted with grouping under
        // the #,##0 pattern; the unit suffix is added further down.
        engineCc = FormatUtil.format(ValueUtil.asInteger(exhibitInfo.get("EXH_CC"), 0), "#,##0");
        driveKm = FormatUtil.format(ValueUtil.asInteger(exhibitInfo.get("DRV_KM"), 0), "#,##0");
        transmissionType = ValueUtil.asString(exhibitInfo.get("TRMI_TYPE")).trim();
        fuelName = ValueUtil.asString(exhibitInfo.get("FUEL_NM")).trim();
        color = ValueUtil.asString(exhibitInfo.get("COLOR")).trim();

        String manageInfo = ValueUtil.asString(exhibitInfo.get("OWN_DESC")).trim();
        String vehicleUse = ValueUtil.asString(exhibitInfo.get("VEHI_USE_NM")).trim();

        optionText = ValueUtil.asString(exhibitInfo.get("OPTN_TEXT")).trim();
        modiText = ValueUtil.asString(exhibitInfo.get("MODI_TEXT")).trim();
        specMemo = ValueUtil.asString(exhibitInfo.get("SPEC_MEMO")).trim();

        String validDateTime = ValueUtil.asString(exhibitInfo.get("VALID_DT")).trim();
        String registDateTime = ValueUtil.asString(exhibitInfo.get("VEHI_REGI_DT")).trim();

        // The entry price starts at the same START_AMT value, and the current bid starts at the
        // start price.
        startAmount = ValueUtil.asInteger(exhibitInfo.get("START_AMT"), 0);
        lowestAmount = ValueUtil.asInteger(exhibitInfo.get("START_AMT"), 0);
        bidPrice = startAmount;
        eventFlag = "Y".equals(ValueUtil.asString(exhibitInfo.get("EVNT_FL")).trim());

        String engineStat = ValueUtil.asString(exhibitInfo.get("ENGI_STAT")).trim();
        String transmissionStat = ValueUtil.asString(exhibitInfo.get("TRMI_STAT")).trim();
        String coprStat = ValueUtil.asString(exhibitInfo.get("COPR_STAT")).trim();
        String driveStat = ValueUtil.asString(exhibitInfo.get("DRVE_STAT")).trim();
        String brakeStat = ValueUtil.asString(exhibitInfo.get("BRKE_STAT")).trim();
        String electStat = ValueUtil.asString(exhibitInfo.get("ELEC_STAT")).trim();
        String lowerStat = ValueUtil.asString(exhibitInfo.get("LOWR_STAT")).trim();
        String powerStat = ValueUtil.asString(exhibitInfo.get("POWR_STAT")).trim();


        segmentCode = ValueUtil.asString(exhibitInfo.get("SEG_CD")).trim();
        // Maps the two-digit segment code to a letter, 01 to A through 04 to D; any other code
        // leaves segmentGrade as it was, which is empty only if reset() ran first.
        switch (segmentCode) {
            case "01":
                this.segmentGrade = "A";
                break;
            case "02":
                this.segmentGrade = "B";
                break;
            case "03":
                this.segmentGrade = "C";
                break;
            case "04":
                this.segmentGrade = "D";
                break;
            default:
                break;
        }

        if (!yearType.isEmpty()) {
            yearType = yearType;
        }
        // Units are appended after formatting, so 1998 becomes 1,998 cc.
        if (!engineCc.isEmpty()) {
            engineCc = engineCc + " cc";
        }
        if (!driveKm.isEmpty()) {
            driveKm = driveKm + " Km";
        }

        String editFl = ValueUtil.asString(exhibitInfo.get("EDIT_FL")).trim();
        // Flags are checked in a fixed order, so the summary always lists items in that order.
        // The summary starts empty; each set flag appends its item.
        if ("Y".equals(editFl)) {
            editSummary = "";
            if ("Y".equals(ValueUtil.asString(exhibitInfo.get("EDIT_FL1")).trim()))
                editSummary = "년식, ";
            if ("Y".equals(ValueUtil.asString(exhibitInfo.get("EDIT_FL2")).trim()))
                editSummary += "평가점, ";
            if ("Y".equals(ValueUtil.asString(exhibitInfo.get("EDIT_FL3")).trim()))
                editSummary += "출품자번호, ";
            if ("Y".equals(ValueUtil.asString(exhibitInfo.get("EDIT_FL4")).trim()))
                editSummary += "시작가격, ";
            if ("Y".equals(ValueUtil.asString(exhibitInfo.get("EDIT_FL7")).trim()))
                editSummary += "차명, ";
            if ("Y".equals(ValueUtil.asString(exhibitInfo.get("EDIT_FL8")).trim()))
                editSummary += "배기량, ";
            if ("Y".equals(ValueUtil.asString(exhibitInfo.get("EDIT_FL9")).trim()))
                editSummary += "주행거리, ";
            if ("Y".equals(ValueUtil.asString(exhibitInfo.get("EDIT_FL10")).trim()))
                editSummary += "변속기, ";

            // Every item ends with a comma and a space, so the last two characters are cut before
            // 변경 is appended: with EDIT_FL2 and EDIT_FL8 set, the result is 평가점, 배기량 변경. If
            // EDIT_FL is Y but no item flag is set, the summary stays empty.
            int len = editSummary.length();
            if (len > 0) {
                editSummary = editSummary.substring(0, len - 2) + " 변경";
            }
        } else {
            editSummary = "";
        }

        // Cleared first so that parts from a previously bound exhibit do not remain.
        partsByCode.clear();

        for (HashMap loc : inspLocations) {
            partsByCode.put(ValueUtil.asString(loc.get("PART_CD")).trim(),
                    new PartInspection(ValueUtil.asString(loc.get("AUCT_DT")).trim(),
                            ValueUtil.asString(loc.get("EXHI_NO")).trim(),
                            ValueUtil.asString(loc.get("PART_CD")).trim(),
                            ValueUtil.asString(loc.get("EXTR_FRAM_DIV_NM")).trim(),
                            ValueUtil.asString(loc.get("REPR_STAT_NM")).trim(),
                            ValueUtil.asString(loc.get("COLOR_DIV_NM")).trim()
                    )
            );
        }

        try {
            this.image = loadImage(AuctionStateManager.getImageUrl(exhibitNo));
        } catch (Exception ex) {
            this.image = null;
        }

        // Read only here; updateBasic() sets the flag back to false.
        driveKmFlag = "Y".equals(ValueUtil.asString(exhibitInfo.get("DRV_KM_FL")).trim());

        onDataChanged(true);
    }
}
