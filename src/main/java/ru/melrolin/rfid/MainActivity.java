package ru.melrolin.rfid;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

/**
 * Главный экран: логотип, баннер готовности телефона и карточка цвета (или ошибка) последней
 * поднесённой метки; поверх всего — конфетти.
 */
public class MainActivity extends Activity {

    private static final String FEATURE_NXP = "com.nxp.mifare";

    private NfcAdapter adapter;
    private TextView banner;
    private Button enableNfc;
    private TextView card;
    private ConfettiView confetti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = NfcAdapter.getDefaultAdapter(this);

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.logo);
        column.addView(logo);
        banner = new TextView(this);
        column.addView(banner);
        enableNfc = new Button(this);
        enableNfc.setText(PhoneCheck.BTN_ENABLE_NFC);
        enableNfc.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_NFC_SETTINGS)));
        column.addView(enableNfc);
        card = new TextView(this);
        card.setTextSize(24);
        column.addView(card);

        FrameLayout screen = new FrameLayout(this);
        screen.addView(column);
        confetti = new ConfettiView(this);
        screen.addView(confetti);
        setContentView(screen);

        showTag(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBanner();
        if (adapter != null) {
            Intent back = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            adapter.enableForegroundDispatch(this,
                    PendingIntent.getActivity(this, 0, back, PendingIntent.FLAG_MUTABLE), null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) adapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showTag(intent);
    }

    /**
     * Баннер и кнопка «Включить» по состоянию NFC; без баннера, когда всё готово. Вызывается из
     * onResume, который идёт и сразу после onCreate, и после возврата из настроек NFC.
     */
    private void showBanner() {
        PhoneCheck.Startup startup = PhoneCheck.startup(adapter != null,
                adapter != null && adapter.isEnabled(),
                getPackageManager().hasSystemFeature(FEATURE_NXP));
        String text = PhoneCheck.banner(startup);
        banner.setText(text);
        banner.setVisibility(text == null ? View.GONE : View.VISIBLE);
        enableNfc.setVisibility(PhoneCheck.bannerHasButton(startup) ? View.VISIBLE : View.GONE);
    }

    /** Читает метку из интента и показывает её карточку или ошибку вместо прежней. */
    @SuppressWarnings("deprecation")
    private void showTag(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) return;
        NfcA nfcA = NfcA.get(tag);
        String error = PhoneCheck.tagError(
                PhoneCheck.classify(tag.getTechList(), nfcA == null ? -1 : nfcA.getSak()));
        String typeCode = null;
        if (error == null) {
            try {
                typeCode = SpoolTag.readTypeCode(tag);
                if (typeCode == null) error = PhoneCheck.MSG_NOT_BAMBU;
            } catch (IOException e) {
                error = PhoneCheck.MSG_TOO_EARLY;
            }
        }
        if (error != null) {
            card.setText(error);
            return;
        }
        String[] color = ColorNames.get(typeCode);
        card.setText(color == null ? typeCode : color[1] + "\n" + color[0] + " · " + typeCode);
        card.post(() -> confetti.fire(card.getY()));
    }
}
