package calvavan.pacecalculator;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Computes the third of time, distance and pace from the other two. Distance is in meters when the
 * spinner is at position 0 and in km otherwise. Pace is minutes and seconds per km.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * These belong to each activity instance, so a new screen starts from zero. Each calculation
     * zeroes its inputs first, so a field left empty counts as 0. Ore holds seconds in
     * calcolaPasso and calcolaDistanzaPercorsa, but hours in calcolaTempoPercorso.
     */
    int Ore, Minuti, Secondi, MediaM, MediaS;
    double Distanza, RapportoTempoDistanza;
    private EditText insORE, insMIN, insSEC, insMEDS, insMEDM, insDIST;
    private Button ButtonTempo, ButtonMedia, ButtonDistanza;
    private Spinner spinner;
    private Toast toast;
    /**
     * Each flag is 1 while any field of its group (time, distance, pace) has text, and is set by
     * the watchers below.
     */
    private int FlagT = 0, FlagD = 0, FlagM = 0; //variabili di stato

    /**
     * When the time group gains text and one other group is already filled, the third group is
     * locked so only the missing value stays open. Clearing the group unlocks it again. The time
     * button stays disabled while time has input, since time is then not the unknown.
     */
    private TextWatcher AscTEMPO = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after an edit to any of the three time fields, so the group counts as empty
            // only when all three are.
            if (String.valueOf(insORE.getText()).equals("") && String.valueOf(insMIN.getText()).equals("") && String.valueOf(insSEC.getText()).equals("")) {
                FlagT = 0;
                ButtonTempo.setEnabled(true);
                if (FlagD == 1) { //se c'è la distanza inserita
                    insMEDM.setEnabled(true);
                    insMEDS.setEnabled(true);
                } else if (FlagM == 1) { //se c'è medio inserito
                    insDIST.setEnabled(true);
                }
            } else {
                FlagT = 1;
                ButtonTempo.setEnabled(false);
                if (FlagD == 1) { //se c'è la distanza inserita
                    insMEDM.setEnabled(false);
                    insMEDS.setEnabled(false);
                } else if (FlagM == 1) { //se c'è medio inserito
                    insDIST.setEnabled(false);
                }
            }
        }
    };

    /**
     * Same rule as the time watcher, with distance as the group that changes.
     */
    private TextWatcher AscDIST = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (String.valueOf(insDIST.getText()).equals("")) {
                FlagD = 0;
                ButtonDistanza.setEnabled(true);
                if (FlagM == 1) { //se c'è medio inserito
                    insORE.setEnabled(true);
                    insMIN.setEnabled(true);
                    insSEC.setEnabled(true);
                } else if (FlagT == 1) { //se c'è tempo inserito
                    insMEDM.setEnabled(true);
                    insMEDS.setEnabled(true);
                }
            } else {
                FlagD = 1;
                ButtonDistanza.setEnabled(false);
                if (FlagM == 1) { //se c'è medio inserito
                    insORE.setEnabled(false);
                    insMIN.setEnabled(false);
                    insSEC.setEnabled(false);
                } else if (FlagT == 1) { //se c'è tempo inserito
                    insMEDM.setEnabled(false);
                    insMEDS.setEnabled(false);
                }
            }
        }
    };

    /**
     * Same rule as the time watcher, with the pace fields as the group that changes.
     */
    private TextWatcher AscMED = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (String.valueOf(insMEDS.getText()).equals("") && String.valueOf(insMEDM.getText()).equals("")) {
                FlagM = 0;
                ButtonMedia.setEnabled(true);
                if (FlagD == 1) { //se c'è la distanza inserita
                    insORE.setEnabled(true);
                    insMIN.setEnabled(true);
                    insSEC.setEnabled(true);
                } else if (FlagT == 1) { //se c'è tempo inserito
                    insDIST.setEnabled(true);
                }
            } else {
                FlagM = 1;
                ButtonMedia.setEnabled(false);
                if (FlagD == 1) { //se c'è la distanza inserita
                    insORE.setEnabled(false);
                    insMIN.setEnabled(false);
                    insSEC.setEnabled(false);
                } else if (FlagT == 1) { //se c'è tempo inserito
                    insDIST.setEnabled(false);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //pubblicità
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        AdView mAdViewx = findViewById(R.id.adView);
        AdRequest adRequestx = new AdRequest.Builder().build();
        mAdViewx.loadAd(adRequestx);

        insORE = findViewById(R.id.insORE);
        insMIN = findViewById(R.id.insMIN);
        insSEC = findViewById(R.id.insSEC);
        //aggiungi il filtro ai minuti e secondi
        insMIN.setFilters(new InputFilter[]{new InputFilterMinMax("0", "59")});
        insSEC.setFilters(new InputFilter[]{new InputFilterMinMax("0", "59")});
        insDIST = findViewById(R.id.insDIST);
        insMEDM = findViewById(R.id.insMEDM);
        insMEDS = findViewById(R.id.insMEDS);
        //aggiungi il filtro ai minuti e secondi medi
        insMEDM.setFilters(new InputFilter[]{new InputFilterMinMax("0", "59")});
        insMEDS.setFilters(new InputFilter[]{new InputFilterMinMax("0", "59")});
        ButtonTempo = findViewById(R.id.buttonTempo);
        ButtonDistanza = findViewById(R.id.buttonDistanza);
        ButtonMedia = findViewById(R.id.buttonMedia);
        spinner = findViewById(R.id.spinner);

        // One watcher serves all the fields of a group. removeListener and addListener must detach
        // and attach exactly this set.
        insORE.addTextChangedListener(AscTEMPO);
        insMIN.addTextChangedListener(AscTEMPO);
        insSEC.addTextChangedListener(AscTEMPO);
        insDIST.addTextChangedListener(AscDIST);
        insMEDM.addTextChangedListener(AscMED);
        insMEDS.addTextChangedListener(AscMED);
    }

    public void calcolaPasso(View v) {
        // Watchers are detached so that writing results with setText does not change the flags or
        // enabled states. They are re-attached at the end on every path.
        removeListener(); //rimuovo i listener
        if (FlagD == 1 && FlagT == 1) { //se c'è distanza e tempo
            Ore = Minuti = Secondi = 0; //un campo vuoto vale 0
            if (!String.valueOf(insORE.getText()).equals("")) { //se è stato immesso le ore
                Ore = Integer.parseInt(String.valueOf(insORE.getText())) * 3600;
            }
            if (!String.valueOf(insMIN.getText()).equals("")) { //se è stato immesso i minuti
                Minuti = Integer.parseInt(String.valueOf(insMIN.getText())) * 60;
            }
            if (!String.valueOf(insSEC.getText()).equals("")) { //se è stato immesso i secondi
                Secondi = Integer.parseInt(String.valueOf(insSEC.getText()));
            }
            // Spinner position 0 means meters, which are converted to km here.
            if (!String.valueOf(insDIST.getText()).equals("") && spinner.getSelectedItemPosition() == 0) { //se è stato immesso la distanza
                Distanza = Double.parseDouble(String.valueOf(insDIST.getText())) / 1000; //per ottenere la distanza in Km
            } else if (!String.valueOf(insDIST.getText()).equals("")) {
                Distanza = Double.parseDouble(String.valueOf(insDIST.getText()));
            }
            // Seconds per km. For example, 0 h 50 min 0 s over 10000 m gives 3000 / 10 = 300,
            // shown as 5:00. The 1e-9 s lifts an exact result that floating point leaves a hair
            // below itself, such as 2205 / 9.8 = 224.99999999999997.
            RapportoTempoDistanza = (Ore + Minuti + Secondi) / Distanza + 1e-9; //calcolo il rapporto tempo/distanza
            // Minutes and seconds are both truncated, not rounded.
            MediaM = (int) (RapportoTempoDistanza / 60);
            MediaS = (int) (RapportoTempoDistanza % 60);
            insMEDM.setTextColor(Color.RED); //rendi i campi dei risultati di colore rosso
            insMEDS.setTextColor(Color.RED);
            Typeface tf = Typeface.defaultFromStyle(Typeface.BOLD);
            insMEDM.setTypeface(tf); //rendi i campi dei risultati in grassetto
            insMEDS.setTypeface(tf);
            // setText also passes through the 0–59 filter with empty current text, so a minutes
            // value above 59 is replaced by empty text.
            insMEDM.setText("" + MediaM);
            // Pads seconds to two digits, so 7 is shown as "07".
            if (MediaS < 10) { //se i secondi sono minori di 10 metti lo zero prima del numero dei secondi
                insMEDS.setText("0" + MediaS);
            } else {
                insMEDS.setText("" + MediaS);
            }
            insDIST.setEnabled(false); //disabilito i campi per il calcolo
            insORE.setEnabled(false);
            insMIN.setEnabled(false);
            insSEC.setEnabled(false);
            ButtonMedia.setEnabled(false); //disabilito il button media(l'altro button è già disabilitato)
        } else {
            // Cancelling the previous toast keeps repeated taps from queueing messages.
            if (toast != null) {
                toast.cancel(); //se esiste una Toast visualizzata annullala
            }
            toast = Toast.makeText(getApplicationContext(), R.string.toast_in_dist_temp, Toast.LENGTH_SHORT); //toast per segnalare l'errore di inserimento
            toast.show(); //mostra la Toast
        }
        addListener(); //riaggiungi i listener
    }

    public void calcolaTempoPercorso(View v) {
        removeListener(); //rimuovo i listener
        if (FlagM == 1 && FlagD == 1) { //se c'è il tempo medio e la distanza
            MediaM = MediaS = 0; //un campo vuoto vale 0
            if (!String.valueOf(insMEDM.getText()).equals("")) { //se è stato immesso i minuti medi
                MediaM = Integer.parseInt(String.valueOf(insMEDM.getText()));
            }
            if (!String.valueOf(insMEDS.getText()).equals("")) { //se è stato immesso i secondi medi
                MediaS = Integer.parseInt(String.valueOf(insMEDS.getText()));
            }
            if (!String.valueOf(insDIST.getText()).equals("") && spinner.getSelectedItemPosition() == 0) { //se è stato immesso la distanza
                Distanza = Double.parseDouble(String.valueOf(insDIST.getText())) / 1000; //per ottenere la distanza in Km
            } else if (!String.valueOf(insDIST.getText()).equals("")) {
                Distanza = Double.parseDouble(String.valueOf(insDIST.getText()));
            }
            // Total seconds are pace seconds times km, expressed in hours. Minutes and seconds
            // come from the truncated fractional remainders. For 6:00 pace over 15 km, 5400 s is
            // 1.5 h, giving 1 h, 30 min, 0 s. The 1e-9 h keeps an exact result such as 2500 s from
            // being truncated to 41 min 39 s by floating-point error.
            Ore = (int) ((MediaM * 60 + MediaS) * Distanza / 3600 + 1e-9); //Ore
            Minuti = (int) ((((MediaM * 60 + MediaS) * Distanza / 3600 + 1e-9) - Ore) * 60); //Minuti
            Secondi = (int) (((((MediaM * 60 + MediaS) * Distanza / 3600 + 1e-9) - Ore) * 60 - Minuti) * 60); //Secondi
            insORE.setTextColor(Color.RED); //rendi i campi dei risultati di colore rosso
            insMIN.setTextColor(Color.RED);
            insSEC.setTextColor(Color.RED);
            Typeface tf = Typeface.defaultFromStyle(Typeface.BOLD);
            insORE.setTypeface(tf); //rendi i campi dei risultati in grassetto
            insMIN.setTypeface(tf);
            insSEC.setTypeface(tf);
            insORE.setText("" + Ore);
            insMIN.setText("" + Minuti);
            insSEC.setText("" + Secondi);
            insMEDM.setEnabled(false); //disabilito i campi per il calcolo
            insMEDS.setEnabled(false);
            insDIST.setEnabled(false);
            ButtonTempo.setEnabled(false);
        } else {
            if (toast != null) {
                toast.cancel(); //se esiste una Toast visualizzata annullala
            }
            toast = Toast.makeText(getApplicationContext(), R.string.toast_in_dist_med, Toast.LENGTH_SHORT); //toast per segnalare l'errore di inserimento
            toast.show(); //mostra la Toast
        }
        addListener(); //riaggiungi i listener
    }

    public void calcolaDistanzaPercorsa(View v) {
        removeListener(); //rimuovo i listener
        if (FlagM == 1 && FlagT == 1) { //se c'è il tempo medio e il tempo
            Ore = Minuti = Secondi = MediaM = MediaS = 0; //un campo vuoto vale 0
            if (!String.valueOf(insORE.getText()).equals("")) { //se è stato immesso le ore
                Ore = Integer.parseInt(String.valueOf(insORE.getText())) * 3600;
            }
            if (!String.valueOf(insMIN.getText()).equals("")) { //se è stato immesso i minuti
                Minuti = Integer.parseInt(String.valueOf(insMIN.getText())) * 60;
            }
            if (!String.valueOf(insSEC.getText()).equals("")) { //se è stato immesso il secondi
                Secondi = Integer.parseInt(String.valueOf(insSEC.getText()));
            }
            if (!String.valueOf(insMEDM.getText()).equals("")) { //se è stato immesso i minuti medi
                MediaM = Integer.parseInt(String.valueOf(insMEDM.getText()));
            }
            if (!String.valueOf(insMEDS.getText()).equals("")) { //se è stato immesso i secondi medi
                MediaS = Integer.parseInt(String.valueOf(insMEDS.getText()));
            }
            // Km equals total seconds divided by seconds per km. For example, 3100 s at a 5:00
            // pace gives 10.333 km.
            Distanza = (double) (Ore + Minuti + Secondi) / (MediaM * 60 + MediaS); //distanza in km
            // These three steps truncate to two decimals, so 10.333 becomes 10.33, while the 1e-9
            // keeps an exact 57.99999999999999 hundredths at 58. The result is then multiplied by
            // 1000 and rounded to whole meters when the spinner is on meters, so 2.03 km is 2030.0.
            Distanza *= 100; //sposto la virgola di due
            Distanza = (int) (Distanza + 1e-9); //tolgo i decimali
            Distanza /= 100; //riporto la virgola a come prima
            if (spinner.getSelectedItemPosition() == 0) {
                Distanza = Math.round(Distanza * 1000); //distanza in metri
            }
            insDIST.setTextColor(Color.RED); //rendi i campi dei risultati di colore rosso
            Typeface tf = Typeface.defaultFromStyle(Typeface.BOLD);
            insDIST.setTypeface(tf); //rendi i campi dei risultati in grassetto
            insDIST.setText("" + Distanza);
            insMEDM.setEnabled(false); //disabilito i campi per il calcolo
            insMEDS.setEnabled(false);
            insORE.setEnabled(false);
            insMIN.setEnabled(false);
            insSEC.setEnabled(false);
            // The spinner is locked only here, because the displayed distance is already in the
            // selected unit.
            spinner.setEnabled(false);
            ButtonDistanza.setEnabled(false);
        } else {
            if (toast != null) {
                toast.cancel(); //se esiste una Toast visualizzata annullala
            }
            toast = Toast.makeText(getApplicationContext(), R.string.toast_in_med_temp, Toast.LENGTH_SHORT); //toast per segnalare l'errore di inserimento
            toast.show(); //mostra la Toast
        }
        addListener(); //riaggiungi i listener
    }

    /**
     * Flags are zeroed directly because the fields below are cleared while the watchers are
     * detached.
     */
    public void reset(View v) {
        removeListener(); //rimuovo i listener
        FlagT = 0; //tutto a 0
        FlagD = 0;
        FlagM = 0;
        Ore = 0;
        Minuti = 0;
        Secondi = 0;
        Distanza = 0;
        MediaM = 0;
        MediaS = 0;
        RapportoTempoDistanza = 0;
        insORE.setEnabled(true); //abilito tutti i campi di immissione
        insMIN.setEnabled(true);
        insSEC.setEnabled(true);
        insDIST.setEnabled(true);
        insMEDM.setEnabled(true);
        insMEDS.setEnabled(true);
        spinner.setEnabled(true); //abilito lo spinner
        ButtonTempo.setEnabled(true);
        ButtonDistanza.setEnabled(true);
        ButtonMedia.setEnabled(true);
        insORE.setText(""); //pulisco tutti i campi di input
        insMIN.setText("");
        insSEC.setText("");
        insDIST.setText("");
        insMEDM.setText("");
        insMEDS.setText("");
        Typeface tf = Typeface.defaultFromStyle(Typeface.NORMAL); //rendo il testo normale(no grassetto)
        insORE.setTypeface(tf);
        insMIN.setTypeface(tf);
        insSEC.setTypeface(tf);
        insDIST.setTypeface(tf);
        insMEDM.setTypeface(tf);
        insMEDS.setTypeface(tf);
        insORE.setTextColor(Color.BLACK); //rendo il colore dei campi input a quello normale(cioè nero)
        insMIN.setTextColor(Color.BLACK);
        insSEC.setTextColor(Color.BLACK);
        insDIST.setTextColor(Color.BLACK);
        insMEDM.setTextColor(Color.BLACK);
        insMEDS.setTextColor(Color.BLACK);
        // Watchers are re-attached only after the fields are cleared and enabled, so the clearing
        // cannot flip the flags.
        addListener();//riaggiungo i listener
        if (toast != null) {
            toast.cancel(); //se esiste una Toast visualizzata annullala
        }
        toast = Toast.makeText(getApplicationContext(), R.string.toast_delete, Toast.LENGTH_SHORT); //toast per segnalare che i dati sono stati cancellati
        toast.show(); //mostra la Toast
    }

    /**
     * Must mirror addListener. Attaching without removing first would register a watcher twice on
     * the same field.
     */
    public void removeListener() {
        insORE.removeTextChangedListener(AscTEMPO);
        insMIN.removeTextChangedListener(AscTEMPO);
        insSEC.removeTextChangedListener(AscTEMPO);
        insDIST.removeTextChangedListener(AscDIST);
        insMEDM.removeTextChangedListener(AscMED);
        insMEDS.removeTextChangedListener(AscMED);
    }

    public void addListener() {
        insORE.addTextChangedListener(AscTEMPO);
        insMIN.addTextChangedListener(AscTEMPO);
        insSEC.addTextChangedListener(AscTEMPO);
        insDIST.addTextChangedListener(AscDIST);
        insMEDM.addTextChangedListener(AscMED);
        insMEDS.addTextChangedListener(AscMED);
    }
}
