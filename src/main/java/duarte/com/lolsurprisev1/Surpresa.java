/*
 * Draws one random item out of 28 and records it. A code from 0 to 27 is chosen and looked up in
 * lol.db's tbl_lol, then stored if it is new or shown with a repeated badge if it is already
 * there. Its picture, name image, messages, club and rarity are then displayed. The guide button
 * reaches Guia through an interstitial ad when one is loaded, or goes there directly when none is.
 * Both paths forward somLigado, stop the loop and finish this screen.
 */
package duarte.com.lolsurprisev1;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Activity holding the players, sound flag, interstitial ad and the tables that the drawn code
 * numeroSurpresa indexes; onCreate fills them before any listener can fire.
 */
public class Surpresa extends AppCompatActivity {
    MediaPlayer somFundo, somFinal;
    Boolean somLigado;
    /**
     * Created and loaded in prepararPropaganda; the guide button checks isLoaded before showing
     * it, and its listener requests a new load after each close.
     */
    private InterstitialAd interstitialAd;

    int[] imagensLol = new int[28];
    int[] imagensNome = new int[28];
    String[][] nomesLol = new String[28][7];
    TextView txtMensagemIngles, txtMensagemPortugues, txtClub, txtRaridade;
    ImageView imgJogo, imgSom, imgSair, imgLol, imgNome, imgGuia;
    /**
     * Badge that becomes visible only when the drawn code was already stored in tbl_lol.
     */
    ImageView imgRepetida;
    int numeroSurpresa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_surpresa);

        // Ad loading starts here and runs in the background; until it completes, the guide button
        // takes the direct path to Guia.
        prepararPropaganda();

        imgLol = findViewById(R.id.imgLol);
        imgNome = findViewById(R.id.imgNome);
        imgJogo = findViewById(R.id.imgJogo);
        imgSom = findViewById(R.id.imgSom);
        imgSair = findViewById(R.id.imgSair);
        imgGuia = findViewById(R.id.imgGuia);
        imgRepetida = findViewById(R.id.imgRepetida);
        // It is hidden up front, so the database check further down is the only step that can
        // reveal it.
        imgRepetida.setVisibility(View.INVISIBLE);

        txtMensagemIngles = findViewById(R.id.txtMensagemIngles);
        txtMensagemPortugues = findViewById(R.id.txtMensagemPortugues);
        txtClub = findViewById(R.id.txtClub);
        txtRaridade = findViewById(R.id.txtRaridade);
        somFundo = MediaPlayer.create(this, R.raw.som_fundo);
        somFinal = MediaPlayer.create(this, R.raw.som_final);
        // somFinal plays once on entry regardless of the flag, and a missing somLigado extra
        // counts as sound on.
        somFinal.start();
        Intent intent = getIntent();
        somLigado = intent.getBooleanExtra("somLigado", true);
        if (somLigado == true) {
            somFundo.start();
        }
        // Looping is set even when the loop did not start, so a later start from the sound button
        // repeats the track.
        somFundo.setLooping(true);
        // Math.random is in [0, 1), so multiplying by 28 and truncating gives 0 to 27, one code
        // per table row; for example 0.5 gives 14.0 and code 14, Lil Roller Sk8ter. Already
        // collected codes can be drawn again.
        numeroSurpresa = (int) (Math.random()*(27+1));
        // imagensNome, imagensLol and nomesLol are all read with the same numeroSurpresa, so the
        // three must keep the same item order.
        imagensNome[0] = R.drawable.b_name_babycat;
        imagensNome[1] = R.drawable.b_name_centerstage;
        imagensNome[2] = R.drawable.b_name_cheercaptain;
        imagensNome[3] = R.drawable.b_name_cosmicqueen;
        imagensNome[4] = R.drawable.b_name_crystalqueen;
        imagensNome[5] = R.drawable.b_name_diva;
        imagensNome[6] = R.drawable.b_name_fancy;
        imagensNome[7] = R.drawable.b_name_fresh;
        imagensNome[8] = R.drawable.b_name_glitterqueen;
        imagensNome[9] = R.drawable.b_name_hoopsmvp;
        imagensNome[10] = R.drawable.b_name_leadingbaby;
        imagensNome[11] = R.drawable.b_name_lilcenterstage;
        imagensNome[12] = R.drawable.b_name_lilcheercaptain;
        imagensNome[13] = R.drawable.b_name_lilmcswag;
        imagensNome[14] = R.drawable.b_name_lilrollersk8ter;
        imagensNome[15] = R.drawable.b_name_linedancer;
        imagensNome[16] = R.drawable.b_name_majorette;
        imagensNome[17] = R.drawable.b_name_mcswag;
        imagensNome[18] = R.drawable.b_name_merbaby;
        imagensNome[19] = R.drawable.b_name_missbaby;
        imagensNome[20] = R.drawable.b_name_queenbee;
        imagensNome[21] = R.drawable.b_name_rocker;
        imagensNome[22] = R.drawable.b_name_rollersk8ter;
        imagensNome[23] = R.drawable.b_name_royalhighney;
        imagensNome[24] = R.drawable.b_name_sisswing;
        imagensNome[25] = R.drawable.b_name_superbb;
        imagensNome[26] = R.drawable.b_name_surferbabe;
        imagensNome[27] = R.drawable.b_name_teacherspet;
        imagensLol[0] = R.drawable.babycat;
        imagensLol[1] = R.drawable.centerstage;
        imagensLol[2] = R.drawable.cheercaptain;
        imagensLol[3] = R.drawable.cosmicqueen;
        imagensLol[4] = R.drawable.crystalqueen;
        imagensLol[5] = R.drawable.diva;
        imagensLol[6] = R.drawable.fancy;
        imagensLol[7] = R.drawable.fresh;
        imagensLol[8] = R.drawable.glitterqueen;
        imagensLol[9] = R.drawable.hoopsmvp;
        imagensLol[10] = R.drawable.leadingbaby;
        imagensLol[11] = R.drawable.lilcenterstage;
        imagensLol[12] = R.drawable.lilcheercaptain;
        imagensLol[13] = R.drawable.lilmcswag;
        imagensLol[14] = R.drawable.lilrollersk8ter;
        imagensLol[15] = R.drawable.linedancer;
        imagensLol[16] = R.drawable.majorette;
        imagensLol[17] = R.drawable.mcswag;
        imagensLol[18] = R.drawable.merbaby;
        imagensLol[19] = R.drawable.missbaby;
        imagensLol[20] = R.drawable.queenbee;
        imagensLol[21] = R.drawable.rocker;
        imagensLol[22] = R.drawable.rollersk8ter;
        imagensLol[23] = R.drawable.royalhighney;
        imagensLol[24] = R.drawable.sisswing;
        imagensLol[25] = R.drawable.superbb;
        imagensLol[26] = R.drawable.surferbabe;
        imagensLol[27] = R.drawable.teacherspet;
        // The row index is the codigo saved in tbl_lol and later read by Guia, so this order fixes
        // what every stored code means; this screen reads the name, both messages, club and
        // rarity.
        nomesLol [0] = new String[]{"Baby Cat", "Check meowt", "Olhe para mim", "016", "Theater", "Popular", "1"};
        nomesLol [1] = new String[]{"Center Stage", "Always on Pointe!", "Sempre no ponto!", "024", "Dance", "Fancy", "1"};
        nomesLol [2] = new String[]{"Cheer Captain", "Teamwork makes the Dreamwork!", "O trabalho em equipe faz o trabalho dos sonhos!", "009", "Spirit", "Popular", "1"};
        nomesLol [3] = new String[]{"Cosmic Queen", "What's your sign?", "Qual é o seu signo?", "002", "The Glitterati", "Rare", "1"};
        nomesLol [4] = new String[]{"Crystal Queen", "Diamonds are my BFF", "Diamantes são meus BFF", "001", "Customs", "Fancy", "1"};
        nomesLol [5] = new String[]{"Diva", "Born This Way!", "Nasceu assim!", "012", "Glee", "Fancy", "1"};
        nomesLol [6] = new String[]{"Fancy", "More issues than Vogue", "Mais problemas do que moda", "005", "Opposites", "Popular", "1"};
        nomesLol [7] = new String[]{"Fresh", "Chill Out and Unsubscribe", "Refresque-se e cancele a inscrição", "006", "Opposites", "Popular", "1"};
        nomesLol [8] = new String[]{"Glitterqueen", "I Glitterally Can't! ", "Eu não posso!", "002", "The Glitterati", "Rare", "1"};
        nomesLol [9] = new String[]{"Hoopsmvp", "Dribble Score", "Pontuação de drible", "010", "Athletic", "Popular", "1"};
        nomesLol [10] = new String[]{"Leading Baby", "Always ready for my selfie", "Sempre pronto para o meu selfie", "027", "Glam", "Fancy", "1"};
        nomesLol [11] = new String[]{"Lil Center Stage", "Tutu Cute!", "Tutu bonito!", "025", "Dance", "Ultra-Rare", "1"};
        nomesLol [12] = new String[]{"Lil Cheer Captain", "Gaga for Ra-Ra!", "Gaga para Ra-Ra!", "010", "Spirit", "Fancy", "1"};
        nomesLol [13] = new String[]{"Lil MC Swag", "Spittin' Rhymes B4 Naptime!", "Ritmo de rimas antes da soneca!", "014", "Glee", "Ultra-Rare", "1"};
        nomesLol [14] = new String[]{"Lil Roller Sk8ter", "That's how I roll!", "É assim que eu faço!", "021", "Athletic", "Ultra-Rare", "1"};
        nomesLol [15] = new String[]{"Linedancer", "Oh hay!", "Oh, hay!", "022","Dance", "Popular", "1"};
        nomesLol [16] = new String[]{"Majorette", "Follow my lead!", "Siga o meu comando!", "007","Spirit", "Popular", "1"};
        nomesLol [17] = new String[]{"MC Swag", "Straight outta daycare", "Recheio de creche", "013","Glee", "Popular", "1"};
        nomesLol [18] = new String[]{"Merbaby", "I'd rather be swimming", "Eu preferiria estar nadando", "015", "Theater", "Popular", "1"};
        nomesLol [19] = new String[]{"Miss Baby", "Put a Sash on it", "Coloque um Sash sobre ele", "028", "Glam", "Popular", "1"};
        nomesLol [20] = new String[]{"Queen Bee", "What's the buzz, honey?", "Qual é o zumbido, querida?", "003", "The Glitterati", "Rare", "1"};
        nomesLol [21] = new String[]{"Rocker", "I Rocked B4 ", "Eu balancei antes", "011", "Glee", "Popular", "1"};
        nomesLol [22] = new String[]{"Roller Sk8ter", "Sk8, Don't hate!", "Sk8, não odeie!", "020", "Athletic", "Fancy", "1"};
        nomesLol [23] = new String[]{"Royal Highney", "Le Sigh", "O suspiro", "026", "Glam", "Popular", "1"};
        nomesLol [24] = new String[]{"Sisswing", "Don't be a Square!", "Não seja um quadrado!", "023", "Dance", "Popular", "1"};
        nomesLol [25] = new String[]{"Super BB", "Saving the world B4 bedtime", "Salvando o mundo antes da hora de dormir", "017", "Theater", "Fancy", "1"};
        nomesLol [26] = new String[]{"Surfer Babe", "4 Shore", "Para a costa", "018", "Athletic", "Popular", "1"};
        nomesLol [27] = new String[]{"Teachers Pet", "Straight A's 4 Eva", "Direto para Eva", "008", "Spirit", "Fancy", "1"};


        SQLiteDatabase db = openOrCreateDatabase("lol.db", Context.MODE_PRIVATE, null);
        String SQL;
        // IF NOT EXISTS creates the table on the first run and leaves its rows in place later; it
        // must run before the SELECT, which needs the table.
        SQL = "CREATE TABLE IF NOT EXISTS tbl_lol(codigo int, nome text)";
        db.execSQL(SQL);
        // numeroSurpresa is an int from 0 to 27, so only digits follow codigo= in this query.
        SQL = "SELECT * FROM tbl_lol WHERE codigo=" + numeroSurpresa;
        Cursor cursor = db.rawQuery(SQL, null);
        // already collected: show the "repeated" badge, otherwise store it
        if (cursor.getCount() > 0) {
            imgRepetida.setVisibility(View.VISIBLE);
        } else {
            // Stores the code with its name; for example, code 3 adds the row (3, 'Cosmic Queen').
            // A code is inserted only when the SELECT found none, so each code appears at most
            // once for Guia to list.
            SQL = "INSERT INTO tbl_lol values (" + numeroSurpresa + ",'" + nomesLol[numeroSurpresa][0] + "')";
            db.execSQL(SQL);
        }
        // Cursor and database are closed before the views are filled, because the rest of onCreate
        // reads only the in-memory tables.
        cursor.close();
        db.close();


        // Every view reads the same row; for example, code 20 shows Queen Bee, "What's the buzz,
        // honey?", its Portuguese message, The Glitterati and Rare.
        imgLol.setImageResource(imagensLol[numeroSurpresa]);
        imgNome.setImageResource(imagensNome[numeroSurpresa]);
        txtMensagemIngles.setText(nomesLol[numeroSurpresa][1]);
        txtMensagemPortugues.setText(nomesLol[numeroSurpresa][2]);
        txtClub.setText(nomesLol[numeroSurpresa][4]);
        txtRaridade.setText(nomesLol[numeroSurpresa][5]);

        imgGuia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoaded decides between the two ways to Guia: with an ad ready, this click only
                // shows it, and the screen stays open until the ad is dismissed.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    // Used when no ad has loaded yet. Like onAdClosed, it hands the sound choice
                    // to Guia and stops the loop before this screen finishes.
                    Intent secondActivity = new Intent(Surpresa.this, Guia.class);
                    secondActivity.putExtra("somLigado", somLigado);
                    startActivity(secondActivity);
                    somFundo.stop();
                    finish();
                }
            }
        });


        imgSom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is on the player, not on somLigado: a playing loop is paused and the
                // flag cleared, otherwise the loop starts or resumes and the flag is set, and each
                // branch swaps the icon to match.
                if (somFundo.isPlaying()) {
                    somFundo.pause();
                    somLigado = false;
                    imgSom.setImageResource(R.drawable.tela_botao_som_on);
                } else if (!somFundo.isPlaying()){
                    somFundo.start();
                    somLigado = true;
                    somFundo.setLooping(true);
                    imgSom.setImageResource(R.drawable.tela_botao_som_off);
                }
            }
        });

        imgSair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish closes this screen, and System.exit then terminates the whole app
                // process.
                finish();
                System.exit(0);
            }
        });

        imgJogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirActivityBallSurpresa();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The players outlive the activity unless released, and a looping somFundo would keep
        // playing.
        somFundo.release();
        somFinal.release();
    }

    /**
     * Same handoff as in Guia: it passes the sound flag to BallSurprise, stops the loop and
     * finishes, so the back button does not return here.
     */
    public void abrirActivityBallSurpresa() {
        Intent secondActivity = new Intent(this, BallSurprise.class);
        secondActivity.putExtra("somLigado", somLigado);
        startActivity(secondActivity);
        somFundo.stop();
        finish();
    }

    /**
     * This only prepares the interstitial. Opening Guia happens in onAdClosed, after the user
     * dismisses the ad.
     */
    public void prepararPropaganda() {
        // The SDK is initialized with the app id, then an interstitial is created for the ad unit
        // and its first load is requested.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // The listener is attached after loadAd, which is still in time, because onAdClosed fires
        // only after show, and show is called only from the guide button once onCreate has
        // finished.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A shown interstitial has to be loaded again before it can be shown again, so a
                // new request goes out before the screen is left.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                Intent secondActivity = new Intent(Surpresa.this, Guia.class);
                // This path, like the direct fallback, forwards the current sound choice to Guia.
                secondActivity.putExtra("somLigado", somLigado);
                startActivity(secondActivity);
                // The loop is stopped before finish so it does not keep playing while Guia starts
                // its own player.
                somFundo.stop();
                finish();
            }
        });
    }
}
