package ru.melrolin.rfid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a device: the spool's MIFARE Classic 1K tag and the phone's NFC chip, which the
 * app's host (Robolectric) does not have. The tag answers from a 64-block image read from a text
 * dump (.eml: 64 lines of 32 hex digits, block 0 first): UID in block 0 bytes 0-3, sector s's
 * key A in bytes 0-5 of its trailer, block 4s+3. It knows key A authentication (0x60) and block
 * reads (0x30) inside the authenticated sector; optionally it is taken away after N commands.
 */
final class NfcStandIn extends INfcTag.Default {

    private static final byte[] OTHER_UID = {0x04, 0x11, 0x22, 0x33};

    private final byte[][] blocks = new byte[64][];
    private final int lostAfter;
    private int commands;
    private int authenticatedSector = -1;

    /** lostAfter: the tag is taken away after that many commands; negative: never. */
    private NfcStandIn(List<String> dump, int lostAfter) {
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = new byte[16];
            for (int b = 0; b < 16; b++) {
                blocks[i][b] = (byte) Integer.parseInt(dump.get(i).trim().substring(2 * b, 2 * b + 2), 16);
            }
        }
        this.lostAfter = lostAfter;
    }

    @Override
    public int connect(int handle, int technology) {
        return 0;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }

    @Override
    public TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        if (lostAfter >= 0 && commands++ >= lostAfter) {
            return new TransceiveResult(TransceiveResult.RESULT_TAGLOST, null);
        }
        int block = data[1] & 0xFF;
        if (data[0] == 0x60) {
            byte[] keyA = Arrays.copyOf(blocks[block / 4 * 4 + 3], 6);
            authenticatedSector = Arrays.equals(keyA, Arrays.copyOfRange(data, 6, 12)) ? block / 4 : -1;
            if (authenticatedSector >= 0) return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, new byte[0]);
        } else if (data[0] == 0x30 && block / 4 == authenticatedSector) {
            return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, blocks[block].clone());
        }
        return new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
    }

    /** A MIFARE Classic tag (SAK 0x08) over the dump's image. */
    static Tag spool(List<String> dump, int lostAfter) {
        NfcStandIn chip = new NfcStandIn(dump, lostAfter);
        Tag tag = tag(Arrays.copyOf(chip.blocks[0], 4), 0x08, TagTechnology.MIFARE_CLASSIC, chip);
        // Robolectric's connect() only sets a flag; the tag itself must say it is connected.
        tag.setConnectedTechnology(TagTechnology.MIFARE_CLASSIC);
        return tag;
    }

    /** A MIFARE Classic tag as a phone without NXP sees it: NfcA with SAK 0x08 alone. */
    static Tag classicWithoutNxp() {
        return tag(OTHER_UID, 0x08, -1, null);
    }

    /** A tag that is no MIFARE Classic: NfcA with SAK 0x00 and MifareUltralight. */
    static Tag ultralight() {
        return tag(OTHER_UID, 0x00, TagTechnology.MIFARE_ULTRALIGHT, null);
    }

    private static Tag tag(byte[] uid, int sak, int secondTech, INfcTag service) {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) sak);
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        int[] techs = secondTech < 0 ? new int[]{TagTechnology.NFC_A} : new int[]{TagTechnology.NFC_A, secondTech};
        Bundle[] extras = secondTech < 0 ? new Bundle[]{nfcA} : new Bundle[]{nfcA, new Bundle()};
        return new Tag(uid, techs, extras, 1, 0, service);
    }

    /** The intent with which the system starts the app for a discovered tag. */
    static Intent discovered(Tag tag) {
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    /** The phone's NFC chip: present or not, switched on or off, with NXP's MIFARE Classic support or not. */
    static void phone(boolean present, boolean on, boolean nxp) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, present);
        ShadowNfcAdapter.setNfcHardwareExists(present);
        if (present) shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(on);
        shadowOf(app.getPackageManager()).setSystemFeature("com.nxp.mifare", nxp);
    }
}
