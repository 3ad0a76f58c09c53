/*
 * Checks the analytics hits that the engine's cxx_ calls produce, read back from the stub
 * Tracker's log lines under "Analytics hit". Also checks that the fan page call starts a browser
 * view intent. Keys appear sorted because the stub builds each hit in a TreeMap.
 */
package com.ixsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest
{
    @Test
    public void levelEventsCarryTheirValuesAndDimensions() throws Exception
    {
        WoUActivity activity = Launch.start();
        activity.cxx_sendLevelAction2("Started", "Level", 4, "Oasis", "campaign", 450, "easy", "hint");
        activity.cxx_sendLevelActionAtPos("Died", "Level", 12, 7, 3, 4, "Oasis", "campaign", 450);
        List<String> hits = Launch.log("Analytics hit");
        assertEquals(2, hits.size());
        // Traced: level 4 becomes the value, map and mode join as cd2, 450 goes to cd5, and the
        // difficulty and hint strings become cd3 and cd4; the label is the hashed device id.
        assertTrue(hits.get(0).endsWith(" {action=Started, category=Level, cd2=Oasis (campaign), cd3=easy, cd4=hint, cd5=450, label="
                + Launch.HASHED_ID + ", type=event, value=4}"));
        // Traced: 12, 7 and 3 are joined with colons, then 450 and the quoted map name with " | ",
        // into cd1; 4 is the value, and no cd3 or cd4 is sent.
        assertTrue(hits.get(1).endsWith(" {action=Died, category=Level, cd1=12:7:3 | 450 | \"Oasis\", cd2=Oasis (campaign), cd5=450, label="
                + Launch.HASHED_ID + ", type=event, value=4}"));
    }

    @Test
    public void screenNameRidesOnLaterHits() throws Exception
    {
        WoUActivity activity = Launch.start();
        activity.cxx_sendScreenView("Shop");
        activity.cxx_sendSpotlight("Tap to dig", 6, "Oasis", "campaign", 450);
        // The screen view carries the hashed id in cd1 rather than as a label; in the spotlight
        // event, 6 becomes cd6 and 450 the value.
        assertEquals(List.of("tid=UA-00000000-0 screen=Shop {cd1=" + Launch.HASHED_ID + ", type=screenview}",
                "tid=UA-00000000-0 screen=Shop {action=Spotlight read, category=Tap to dig, cd2=Oasis (campaign), cd6=6, label="
                        + Launch.HASHED_ID + ", type=event, value=450}"), Launch.log("Analytics hit"));
    }

    @Test
    public void fanPageOpensInTheBrowser() throws Exception
    {
        WoUActivity activity = Launch.start();
        activity.cxx_visitFanpage();
        // Robolectric records the started intent instead of opening a browser.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://fanpage.example/", intent.getDataString());
    }
}
