package unnamed;

public class LaneConfigParser extends RowParser {
    @Override
    public void parse(ScheduleTypes.Lane lane, String[] columns) throws RowParseException {
        super.parse(lane, columns);

        // Any other lane keeps whatever laneName super.parse left.
        if ( lane == ScheduleTypes.Lane.A_LANE )
            laneName = "A_LANE";
        else if ( lane == ScheduleTypes.Lane.B_LANE )
            laneName = "B_LANE";
        else if ( lane == ScheduleTypes.Lane.C_LANE )
            laneName = "C_LANE";
        else if ( lane == ScheduleTypes.Lane.D_LANE )
            laneName = "D_LANE";

        setCode(104);
        // A blank second column counts as 0; non-numeric text throws NumberFormatException, and
        // fewer than two columns throw an index exception.
        value = columns[1].trim().equals("") ? 0 : Integer.parseInt(columns[1].trim());

        // Only the main lane updates the main phase and state; every other lane shares the "other"
        // slot.
        if ( lane == ScheduleRegistry.MAIN_LANE) {
            ScheduleRegistry.getInstance().setMainPhase(ScheduleTypes.Phase.ING);
            ScheduleRegistry.getInstance().mainState = ScheduleTypes.State.ING;
        } else {
            ScheduleRegistry.getInstance().setOtherPhase(ScheduleTypes.Phase.ING);
            ScheduleRegistry.getInstance().otherState = ScheduleTypes.State.ING;
        }
    }
}
