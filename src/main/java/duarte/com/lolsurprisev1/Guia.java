/*
 * Shows the collection screen: it reads every code stored in the local lol.db table tbl_lol and
 * turns each one into a list row with a picture, name, club and rarity. Those rows are bound to a
 * ListView through LolDadosAdapter. Each stored code is used as an index into the picture and text
 * tables built in onCreate, so every code must lie between 0 and 27. Background music follows the
 * somLigado flag received from the caller, the sound button toggles it, and the flag is passed on
 * when the user moves to BallSurprise. The exit button ends the whole app process.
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose state is the two players, the sound flag and the lookup tables; onCreate fills
 * all of them before any click listener can run.
 */
public class Guia extends AppCompatActivity {
    MediaPlayer somFundo, somFinal;
    /**
     * Boxed flag for whether background music is on; it is read from the intent in onCreate,
     * flipped by the sound button, and forwarded to BallSurprise.
     */
    Boolean somLigado;

    /**
     * Picture resource per item, indexed by the same 0 to 27 code as nomesLol, so entry i here
     * must be the same item as row i there.
     */
    int[] imagensLol = new int[28];
    int[] imagensNome = new int[28];
    /**
     * Seven strings per item: name, English message, Portuguese message, a three-digit string,
     * club, rarity and a last string; this screen reads only the name, club and rarity columns.
     */
    String[][] nomesLol = new String[28][7];
    TextView txtMensagemIngles, txtMensagemPortugues, txtClub, txtRaridade;
    ImageView imgJogo, imgSom, imgSair, imgLol, imgNome, imgGuia;
    int numeroSurpresa;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation, hidden action bar and fullscreen flag are all applied before setContentView
        // inflates the layout.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guia);
        imgJogo = findViewById(R.id.imgJogo);
        imgSom = findViewById(R.id.imgSom);
        imgSair = findViewById(R.id.imgSair);
        // MediaPlayer.create returns prepared players, so start can be called right away; somFinal
        // plays once each time this screen opens, whatever the sound flag says.
        somFundo = MediaPlayer.create(this, R.raw.som_fundo);
        somFinal = MediaPlayer.create(this, R.raw.som_final);
        somFinal.start();
        Intent intent = getIntent();
        // A missing extra counts as sound on, so only an explicit false keeps somFundo silent;
        // looping is set either way, so a later start from the sound button repeats the track.
        somLigado = intent.getBooleanExtra("somLigado", true);
        if (somLigado == true) {
            somFundo.start();
        }
        somFundo.setLooping(true);
        numeroSurpresa = (int) (Math.random()*(27+1));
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
        // The list row takes its picture from this table and its text from nomesLol using one
        // code, so the two must stay in the same order.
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
        // Row positions are the codes saved in tbl_lol, so reordering these rows would change
        // which item every saved code shows.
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


        // Opens the same private lol.db that Surpresa writes; each row of tbl_lol is one drawn
        // item, with its code in column 0.
        SQLiteDatabase db = openOrCreateDatabase("lol.db", Context.MODE_PRIVATE, null);
        String SQL;
        SQL = "SELECT * FROM tbl_lol";
        // SELECT * returns columns in table order, so getInt(0) is codigo; the stored name column
        // is not read, and the displayed name comes from nomesLol instead.
        Cursor cursor = db.rawQuery(SQL, null);
        List <LolDados> lolDadosLista = new ArrayList<LolDados>();

        // Surpresa inserts a code only when no row already has it, so each collected item gives
        // one row here; with no rows the loop adds nothing and the list holds only the transparent
        // entry added below.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // A code outside 0 to 27 would make these array reads throw. Example: code 3 gives
                // the Cosmic Queen picture, the name "Cosmic Queen", "Club: The Glitterati" and
                // "Rarity: Rare".
                lolDadosLista.add(new LolDados(imagensLol[cursor.getInt(0)],
                        nomesLol[cursor.getInt(0)][0],
                        "Club: " + nomesLol[cursor.getInt(0)][4],
                        "Rarity: " + nomesLol[cursor.getInt(0)][5]));
            }
        }
        // Closing here is possible because the LolDados objects hold only ints and strings taken
        // from the tables, with no link to the cursor.
        cursor.close();
        db.close();

        // transparent entry closing the list
        lolDadosLista.add(new LolDados(R.drawable.tela_transparente, "", "", ""));
        listView = findViewById(R.id.list);
        // The adapter inflates R.layout.lollist for every row, so that layout must contain the
        // imgLol, lolNome, lolClube and lolRaridade views the adapter looks up.
        final LolDadosAdapter adapter = new LolDadosAdapter(this, R.layout.lollist, lolDadosLista);
        listView.setAdapter(adapter);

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
     * Hands the current sound flag to BallSurprise, stops the background loop so it does not play
     * on from this screen, and finishes so the back button does not return here.
     */
    public void abrirActivityBallSurpresa() {
        Intent secondActivity = new Intent(this, BallSurprise.class);
        secondActivity.putExtra("somLigado", somLigado);
        startActivity(secondActivity);
        somFundo.stop();
        finish();
    }
}
