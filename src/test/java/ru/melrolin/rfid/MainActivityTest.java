package ru.melrolin.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String BLACK_CARD = "Black\n10101 · A00-K0";

    private static List<String> dump() throws IOException {
        return new ArrayList<>(Files.readAllLines(Paths.get("stubs/spool.eml")));
    }

    private static ActivityController<MainActivity> start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static List<String> screen(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (TextView view : StartApp.shown(activity.findViewById(android.R.id.content))) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static List<String> screenWithTag(Tag tag) {
        NfcStandIn.phone(true, true, true);
        return screen(start(NfcStandIn.discovered(tag)).get());
    }

    @Test
    public void readyPhoneStartsWithoutBanner() {
        NfcStandIn.phone(true, true, true);
        assertEquals(Collections.emptyList(), screen(start(new Intent(Intent.ACTION_MAIN)).get()));
    }

    @Test
    public void eachStartupStateShowsItsBanner() {
        NfcStandIn.phone(true, false, false);
        assertEquals(List.of(PhoneCheck.MSG_NFC_OFF, PhoneCheck.BTN_ENABLE_NFC),
                screen(start(new Intent(Intent.ACTION_MAIN)).get()));
        NfcStandIn.phone(true, true, false);
        assertEquals(List.of(PhoneCheck.MSG_NO_NXP), screen(start(new Intent(Intent.ACTION_MAIN)).get()));
        NfcStandIn.phone(false, false, false);
        assertEquals(List.of(PhoneCheck.MSG_NO_NFC), screen(start(new Intent(Intent.ACTION_MAIN)).get()));
    }

    @Test
    public void enableButtonOpensNfcSettings() {
        NfcStandIn.phone(true, false, true);
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN)).get();
        StartApp.shown(activity.findViewById(android.R.id.content)).get(1).performClick();
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void bannerGoesWhenNfcIsSwitchedOnAndActivityResumes() {
        NfcStandIn.phone(true, false, true);
        ActivityController<MainActivity> controller = start(new Intent(Intent.ACTION_MAIN));
        controller.pause();
        shadowOf(NfcAdapter.getDefaultAdapter(controller.get())).setEnabled(true);
        controller.resume();
        assertEquals(Collections.emptyList(), screen(controller.get()));
    }

    @Test
    public void tagsThatCannotBeReadShowTheirErrors() {
        assertEquals(List.of(PhoneCheck.MSG_PHONE_CANT_READ), screenWithTag(NfcStandIn.classicWithoutNxp()));
        assertEquals(List.of(PhoneCheck.MSG_NOT_BAMBU), screenWithTag(NfcStandIn.ultralight()));
    }

    @Test
    public void spoolFromLaunchingIntentShowsItsCard() throws IOException {
        assertEquals(List.of(BLACK_CARD), screenWithTag(NfcStandIn.spool(dump(), -1)));
    }

    @Test
    public void spoolThroughForegroundDispatchReplacesLastError() throws IOException {
        NfcStandIn.phone(true, true, true);
        ActivityController<MainActivity> controller = start(NfcStandIn.discovered(NfcStandIn.ultralight()));
        MainActivity activity = controller.get();
        assertSame(activity, shadowOf(NfcAdapter.getDefaultAdapter(activity)).getEnabledActivity());
        controller.newIntent(NfcStandIn.discovered(NfcStandIn.spool(dump(), -1)));
        assertEquals(List.of(BLACK_CARD), screen(activity));
        controller.pause();
        assertSame(activity, shadowOf(NfcAdapter.getDefaultAdapter(activity)).getDisabledActivity());
    }

    @Test
    public void spoolTakenAwayDuringReadAsksToHoldIt() throws IOException {
        assertEquals(List.of(PhoneCheck.MSG_TOO_EARLY), screenWithTag(NfcStandIn.spool(dump(), 1)));
    }

    @Test
    public void mifareClassicWithOtherKeysIsNotASpool() throws IOException {
        List<String> other = dump();
        other.set(0, "11223344440804000000000000000000");
        assertEquals(List.of(PhoneCheck.MSG_NOT_BAMBU), screenWithTag(NfcStandIn.spool(other, -1)));
    }

    @Test
    public void unknownTypeCodeShowsCodeAlone() throws IOException {
        List<String> unknown = dump();
        unknown.set(1, "4139392D5A3900000000000000000000");
        assertEquals(List.of("A99-Z9"), screenWithTag(NfcStandIn.spool(unknown, -1)));
    }
}
