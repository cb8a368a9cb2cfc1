/*
 * Robolectric tests that drive MainActivity only through its views: each scenario builds a screen,
 * types into the six fields, clicks a button and reads back the field texts, colours, enabled
 * states or the latest toast. The helpers share the controller and activity fields, which always
 * point at the most recent screen, so each calc call starts from fresh state. Values are typed by
 * position in FIELDS and read back as one space-joined string, so the expected strings in the
 * assertions follow that same order.
 */
package calvavan.pacecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Uses the app on the screen that MainActivity builds from its own layout, as a user
 * would: typing into the fields and clicking the buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Spinner positions passed to setSelection; position 1 is the adapter item checked to read
     * "km" in launcherOpensTheScreen.
     */
    private static final int METERS = 0, KM = 1;
    /**
     * The order here fixes which argument of type() lands in which field and the word order of
     * shown(), e.g. the fourth value is the distance.
     */
    private static final int[] FIELDS = {R.id.insORE, R.id.insMIN, R.id.insSEC, R.id.insDIST, R.id.insMEDM, R.id.insMEDS};
    /**
     * Kept so a test can drive the screen through pause, stop and destroy before opening another
     * one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void launch() {
        // setup() runs create, start and resume, so the layout and its listeners exist before any
        // typing or clicking.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return field(id).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Types the values at the end of the fields, in the order of FIELDS, skipping empty ones. */
    private void type(String... values) {
        for (int i = 0; i < values.length; i++) {
            if (!values[i].isEmpty()) {
                // Appending goes through the field's editable text like typing, so filters and
                // watchers see it; an empty value leaves that field untouched instead of clearing
                // it.
                field(FIELDS[i]).append(values[i]);
            }
        }
    }

    private void clear(int... ids) {
        for (int id : ids) {
            field(id).setText("");
        }
    }

    /** On a new screen: picks the unit, types the values and clicks the button. */
    private void calc(int button, int unit, String... values) {
        launch();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(unit);
        type(values);
        click(button);
    }

    /** The texts of all the fields in the order of FIELDS, joined by spaces. */
    private String shown() {
        StringBuilder s = new StringBuilder();
        for (int id : FIELDS) {
            // Every text gets a leading space, and substring(1) drops only the first one; empty
            // fields leave adjacent spaces, e.g. "   5  " when only the distance holds 5.
            s.append(' ').append(field(id).getText());
        }
        return s.substring(1);
    }

    private String toast(int id) {
        return activity.getString(id);
    }

    @Test
    public void launcherOpensTheScreen() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("calvavan.pacecalculator");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        for (int id : FIELDS) {
            assertTrue(field(id).isEnabled());
        }
        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals("km", spinner.getAdapter().getItem(KM).toString());
        assertTrue(activity.findViewById(R.id.buttonReset).isEnabled());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void paceFromTimeAndDistance() {
        // 50 min is 3000 s over 10 km, giving 300 s per km, shown as 5 and a two-digit "00".
        calc(R.id.buttonMedia, METERS, "0", "50", "0", "10000");
        assertEquals("0 50 0 10000 5 00", shown());
        assertEquals(Color.RED, field(R.id.insMEDS).getCurrentTextColor());
        assertEquals(Typeface.BOLD, field(R.id.insMEDM).getTypeface().getStyle());
        for (int id : FIELDS) {
            assertFalse(field(id).isEnabled());
        }
        // 2205 s over 9.8 km is exactly 225 s per km
        calc(R.id.buttonMedia, METERS, "0", "36", "45", "9800");
        assertEquals("3 45", text(R.id.insMEDM) + " " + text(R.id.insMEDS));
        // after a time calculation the fields are cleared and only the minutes are given
        calc(R.id.buttonTempo, KM, "", "", "", "10", "4", "10");
        clear(R.id.insORE, R.id.insMIN, R.id.insSEC, R.id.insMEDM, R.id.insMEDS);
        type("", "50");
        click(R.id.buttonMedia);
        assertEquals("5 00", text(R.id.insMEDM) + " " + text(R.id.insMEDS));
    }

    @Test
    public void timeFromPaceAndDistance() {
        // 15 km at 360 s per km is 5400 s, i.e. 1 h 30 min 0 s; here the pace seconds stay as
        // typed, "0" and not "00".
        calc(R.id.buttonTempo, KM, "", "", "", "15", "6", "0");
        assertEquals("1 30 0 15 6 0", shown());
        assertFalse(field(R.id.insDIST).isEnabled());
        assertFalse(activity.findViewById(R.id.buttonTempo).isEnabled());
        // exactly 2500 s and 318 s
        calc(R.id.buttonTempo, KM, "", "", "", "10", "4", "10");
        assertEquals("0 41 40 10 4 10", shown());
        // only the pace minutes are left for the next calculation
        clear(R.id.insORE, R.id.insMIN, R.id.insSEC, R.id.insMEDS);
        // With the pace at 4 min and nothing else, 10 km gives 2400 s, i.e. 0 40 0, and the empty
        // pace seconds stay empty.
        click(R.id.buttonTempo);
        assertEquals("0 40 0 10 4 ", shown());
        // 2.12 km at 150 s per km is 318 s, i.e. 5 min 18 s.
        calc(R.id.buttonTempo, METERS, "", "", "", "2120", "2", "30");
        assertEquals("0 5 18 2120 2 30", shown());
        // 7595.1 s: the fraction of a second is still dropped
        calc(R.id.buttonTempo, KM, "", "", "", "21.0975", "6", "0");
        assertEquals("2 6 35 21.0975 6 0", shown());
    }

    @Test
    public void distanceFromTimeAndPace() {
        // 3100 s at 300 s per km is 10.333… km, shown as 10.33.
        calc(R.id.buttonDistanza, KM, "0", "51", "40", "", "5", "0");
        assertEquals("10.33", text(R.id.insDIST));
        assertFalse(activity.findViewById(R.id.spinner).isEnabled());
        calc(R.id.buttonDistanza, METERS, "0", "51", "40", "", "5", "0");
        // The metre result is 10330.0, not 10333.3, so it matches the two-decimal km figure times
        // 1000.
        assertEquals("10330.0", text(R.id.insDIST));
        // exactly 2.03 km and 0.58 km
        calc(R.id.buttonDistanza, METERS, "0", "5", "5", "", "2", "30");
        assertEquals("2030.0", text(R.id.insDIST));
        calc(R.id.buttonDistanza, KM, "0", "1", "56", "", "3", "20");
        assertEquals("0.58", text(R.id.insDIST));
        // after a time calculation only the pace minutes are left
        calc(R.id.buttonTempo, KM, "", "", "", "10", "4", "10");
        clear(R.id.insORE, R.id.insMIN, R.id.insSEC, R.id.insDIST, R.id.insMEDS);
        // 3000 s at 240 s per km is 12.5 km.
        type("0", "50", "0");
        click(R.id.buttonDistanza);
        assertEquals("12.5", text(R.id.insDIST));
    }

    @Test
    public void missingGroupShowsItsToastAndChangesNothing() {
        launch();
        // Only the hours hold text, so each button finds its two groups incomplete and shows a
        // toast instead of computing.
        type("1");
        click(R.id.buttonMedia);
        assertEquals(toast(R.string.toast_in_dist_temp), ShadowToast.getTextOfLatestToast());
        click(R.id.buttonDistanza);
        assertEquals(toast(R.string.toast_in_med_temp), ShadowToast.getTextOfLatestToast());
        clear(R.id.insORE);
        type("", "", "", "5");
        click(R.id.buttonTempo);
        assertEquals(toast(R.string.toast_in_dist_med), ShadowToast.getTextOfLatestToast());
        // The hours were cleared and the distance left as typed; no result appears in any field.
        assertEquals("   5  ", shown());
        assertTrue(field(R.id.insMEDM).isEnabled());
    }

    @Test
    public void resetClearsAndZeroesEverything() {
        // One hour at 6:00 per km fills the distance, locks the fields and disables the spinner
        // before reset.
        calc(R.id.buttonDistanza, KM, "1", "0", "0", "", "6", "0");
        click(R.id.buttonReset);
        assertEquals(toast(R.string.toast_delete), ShadowToast.getTextOfLatestToast());
        for (int id : FIELDS) {
            assertEquals("", text(id));
            assertTrue(field(id).isEnabled());
            assertEquals(Color.BLACK, field(id).getCurrentTextColor());
            assertEquals(Typeface.NORMAL, field(id).getTypeface().getStyle());
        }
        assertTrue(activity.findViewById(R.id.spinner).isEnabled());
        assertTrue(activity.findViewById(R.id.buttonDistanza).isEnabled());
        // the hours of the first calculation are gone
        type("", "50", "", "10");
        click(R.id.buttonMedia);
        assertEquals("5 00", text(R.id.insMEDM) + " " + text(R.id.insMEDS));
    }

    @Test
    public void valuesOfAClosedScreenDoNotLeakIntoANewOne() {
        calc(R.id.buttonMedia, METERS, "1", "0", "0", "10000");
        assertEquals("1 0 0 10000 6 00", shown());
        // The first screen is fully destroyed, so the second launch must show empty hours rather
        // than the old 1.
        controller.pause().stop().destroy();
        calc(R.id.buttonMedia, METERS, "", "50", "", "10000");
        assertEquals(" 50  10000 5 00", shown());
    }

    @Test
    public void theThirdGroupIsLockedWhileTheOtherTwoHoldText() {
        launch();
        // Text in the distance alone disables the distance button.
        type("", "", "", "10000");
        assertFalse(activity.findViewById(R.id.buttonDistanza).isEnabled());
        // Once time and distance both hold text, both pace fields lock, and they unlock when
        // either group empties.
        type("", "30");
        assertFalse(field(R.id.insMEDM).isEnabled());
        assertFalse(field(R.id.insMEDS).isEnabled());
        clear(R.id.insDIST);
        assertTrue(field(R.id.insMEDS).isEnabled());
        // Pace plus time now locks the distance; clearing the minutes empties the time group
        // again.
        type("", "", "", "", "5");
        assertFalse(field(R.id.insDIST).isEnabled());
        clear(R.id.insMIN);
        assertTrue(field(R.id.insDIST).isEnabled());
        assertTrue(activity.findViewById(R.id.buttonTempo).isEnabled());
        // Distance plus pace locks the time fields; clearing the pace minutes unlocks them.
        type("", "", "", "10000");
        assertFalse(field(R.id.insORE).isEnabled());
        clear(R.id.insMEDM);
        assertTrue(field(R.id.insSEC).isEnabled());
    }

    @Test
    public void minutesAndSecondsStayWithin0To59() {
        launch();
        Editable min = field(R.id.insMIN).getText();
        min.append("5");
        min.append("9");
        assertEquals("59", min.toString());
        // Replacing the whole "59" with "3" is accepted, so the limit applies to the resulting
        // value.
        min.replace(0, 2, "3");
        assertEquals("3", min.toString());
        Editable sec = field(R.id.insMEDS).getText();
        sec.append("6");
        // "66" would be over 59, so the second 6 is rejected and the text stays "6".
        sec.append("6");
        assertEquals("6", sec.toString());
        sec.insert(0, "5");
        assertEquals("56", sec.toString());
        sec.replace(0, 2, "5");
        // Inserting 6 before 5 would make "65", so the insert is rejected and "5" remains.
        sec.insert(0, "6");
        assertEquals("5", sec.toString());
    }
}
