/*
 * Runs a six-character memory game on one portrait screen, and once five rounds are done the ball
 * opens the Surpresa screen. A ball tap shuffles which button maps to which display position,
 * draws six distinct character indexes into numbers, and starts a one-second Timer. On the UI
 * thread, that timer's task alternates a number image and a character image for each of the six
 * positions. The final tick resets the display state, puts the drawn characters on the six buttons
 * in shuffled order and enables them. Each button compares its mapped position with
 * numeroSequenciaClick, and marcaPontos scores a round once all six are tapped in display order;
 * sound state travels to Guia and Surpresa in the somLigado extra.
 */
package duarte.com.lolsurprisev1;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fields are shared by the click listeners and MyTimerTask, and all of them run on the UI
 * thread, because the task posts its work through runOnUiThread.
 */
public class BallSurprise extends AppCompatActivity {

    /**
     * Character index for the current display step, read from numbers at position passo on every
     * display tick.
     */
    int aleatorio;
    DisplayMetrics displayMetrics;
    MediaPlayer mpErrou;
    MediaPlayer mpOk;
    MediaPlayer somFundo;

    MediaPlayer somAcerto;
    MediaPlayer somErro;
    MediaPlayer somFinal;
    MediaPlayer somSequencia;
    MediaPlayer somVitoria;

    Timer timer;
    private InterstitialAd interstitialAd;

    private long startTime = 0L;
    private Handler customHandler = new Handler();

    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;

    /**
     * Count of characters already shown in the current display, from 0 to 6; the final tick puts
     * it back to 0, and the button listeners read that 0 as "between displays".
     */
    int passo=0;
    /**
     * Count of finished displays, raised only on each final tick; the button sounds stay silent
     * while it is 0.
     */
    int rodada =0;
    /**
     * Rounds fully answered; it selects the imagensPontos frame, and reaching 5 switches the ball
     * to opening the surprise.
     */
    int contaPontos =0;

    /**
     * Character index shown on each button, where slot k is button k+1; the ball tap fills it as
     * numbers.get(sorteadosMistura[k]).
     */
    int[] sequencia = new int[6];

    /**
     * This array, the next two and nomesLol are parallel, indexed by the same character index from
     * 0 to 27; onCreate replaces these initial arrays with filled ones.
     */
    int[] imagensLolSequencia = new int[28];
    int[] imagensBotaoSequencia = new int[28];
    int[] imagensNome = new int [28];
    int[] numerosSequencia = new int[6];
    int[] imagensPontos = new int [6];
    int[] okSequencia = new int [6];
    /**
     * Drawable id of each displayed character, stored by display position on its character tick.
     */
    int[] ordemBotoes = new int[6];
    int[] sorteados = new int[6];
    int[] ordemAuxiliar = new int [6];
    int[] ordemAuxiliar2 = new int [6];
    /**
     * Maps button index to display position: button k is right when numeroSequenciaClick equals
     * sorteadosMistura[k]. It starts as the identity and embaralha swaps its entries in place, so
     * it always holds each of 0 to 5 exactly once.
     */
    int[] sorteadosMistura = {0,1,2,3,4,5};

    ImageView imgBola;
    ImageView imgSequencia;
    ImageView imgNome;
    ImageView imgGuia;
    ImageView imgSom;
    ImageView imgSair;

    ImageView imgBotao1;
    ImageView imgBotao2;
    ImageView imgBotao3;
    ImageView imgBotao4;
    ImageView imgBotao5;
    ImageView imgBotao6;

    ImageView imgPontos;

    String [] nomesLol = new String [28];

    /**
     * Display position the player must tap next, from 0 to 6; the value 6 means the round is
     * complete, and the final tick of the next display resets it.
     */
    int numeroSequenciaClick;
    /**
     * Character indexes in display order; getSequencia appends to it, and the final tick clears it
     * after sequencia has been copied out.
     */
    List numbers = new ArrayList();
    /**
     * Button positions already drawn by getOrdemBotoes; it is cleared right after the draw loop
     * and again on the final tick.
     */
    List ordemBotoesList = new ArrayList();
    /**
     * A cancelled java.util.Timer cannot take new tasks, so each ball tap creates a new one.
     */
    Timer myTimer;
    /**
     * True when the next tick shows a position number, false when it shows the character, so each
     * position spans two ticks.
     */
    boolean exibeNumeroSequencia = true;
    /**
     * Next index into numerosSequencia; it advances on number ticks only, so it runs from 0 to 5
     * alongside passo.
     */
    int controleNumeroSequencia = 0;
    String teste = "";
    String repete ="";
    /**
     * Set by marcaPontos after the fifth round; from then on a ball tap opens Surpresa instead of
     * starting a display.
     */
    boolean abreSurpresa = false;
    /**
     * Whether background sound is on; it is read from the incoming intent and handed on to Guia
     * and Surpresa.
     */
    boolean somLigado = true;

    /**
     * Wires every view and listener, loads the sounds and the drawable tables, and uses the local
     * database to decide whether the guide button shows. The tables are filled after the listeners
     * are set, which works because clicks are dispatched on the UI thread only after onCreate
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //manter a tela na vertical
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);

        //pega tamanho da tela
        displayMetrics = this .getResources().getDisplayMetrics();
        int alturaTela = displayMetrics.heightPixels;
        int larguraTela = displayMetrics.widthPixels;

        //desativar a action bar e fullscreen
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //abrir o layout
        setContentView(R.layout.activity_ball_surprise);

        //abre propaganda

        prepararPropaganda();

        //Inicializar botao bola que surpresas
        imgBola = findViewById(R.id.imgBola);
        ViewGroup.LayoutParams layoutParams = imgBola.getLayoutParams();
        // The ball is sized to half the screen width, for example 540 px on a 1080 px wide
        // display, and the layout keeps its height.
        layoutParams.width = larguraTela/2;
        imgBola.setLayoutParams(layoutParams);

        //Inicializando componentes
        imgSequencia = findViewById(R.id.imgSequencia);
        imgNome = findViewById(R.id.imgNome);
        imgGuia = findViewById(R.id.imgGuia);
        imgSom = findViewById(R.id.imgSom);
        imgSair = findViewById(R.id.imgSair);
        imgBotao1 = findViewById(R.id.imgBotao1);
        imgBotao2 = findViewById(R.id.imgBotao2);
        imgBotao3 = findViewById(R.id.imgBotao3);
        imgBotao4 = findViewById(R.id.imgBotao4);
        imgBotao5 = findViewById(R.id.imgBotao5);
        imgBotao6 = findViewById(R.id.imgBotao6);
        imgPontos = findViewById(R.id.imgPontos);

        //Inicializa sons
        mpErrou = MediaPlayer.create(this,R.raw.errou);
        mpOk = MediaPlayer.create(this, R.raw.ok);

        somAcerto = MediaPlayer.create (this, R.raw.som_acerto);
        somErro = MediaPlayer.create (this, R.raw.som_erro);
        somFinal = MediaPlayer.create (this, R.raw.som_final);
        somSequencia = MediaPlayer.create (this, R.raw.som_sequencia);
        somFundo = MediaPlayer.create (this, R.raw.som_fundo);
        somVitoria = MediaPlayer.create (this, R.raw.som_vitoria);

        //iniciar som de fundo
        somLigado = getIntent().getBooleanExtra("somLigado", true);
        // Sound starts when the previous screen passed somLigado as true or passed nothing, since
        // the default is true.
        if (somLigado) {
            somFundo.start();
        }
        somFundo.setLooping(true);

        //consultar se há registros salvos para habilitar o guia
        SQLiteDatabase bd = openOrCreateDatabase("lol.db",MODE_PRIVATE,null);
        // Creating the table when it is absent lets the count query run on first launch; any row
        // in tbl_lol makes the guide button visible.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tbl_lol(codigo int, nome text)");
        Cursor cursor_teste = bd.rawQuery("SELECT * FROM tbl_lol", null);
        if (cursor_teste.getCount() > 0) {
            imgGuia.setVisibility(View.VISIBLE);
        } else {
            imgGuia.setVisibility(View.INVISIBLE);
        }
        cursor_teste.close();
        bd.close();

        //botao img guia
        imgGuia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // interstitialAd is created in prepararPropaganda, which onCreate calls before this
                // listener is set. When the ad shows, Guia opens from onAdClosed. Otherwise Guia
                // opens straight away, and, as in onAdClosed, it gets the somLigado extra and this
                // screen stops its loop and finishes.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(BallSurprise.this, Guia.class).putExtra("somLigado", somLigado));
                    somFundo.stop();
                    finish();
                }
            }
        });

        //botao img bola
        imgBola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the fifth round the ball only opens the surprise; before that, each tap
                // prepares and starts one display.
                if (abreSurpresa) {
                    abrirActivitySurpresa();
                } else {
                    //metodo que embaralha a sequencia dos botoes
                    embaralha();
                    int i;
                    //sorteia a ordem dos botoes e a sequencia de lols
                    for (i = 0; i < 6; i++) {
                        // Each getSequencia call appends exactly one index not yet in numbers, so
                        // after six calls numbers holds six distinct indexes from 0 to 27 in
                        // display order; getOrdemBotoes grows ordemBotoesList the same way with 0
                        // to 5.
                        sorteados[getOrdemBotoes()] = getSequencia();
                    }

                    //importante para startar no ato
                    myTimer = new Timer();
                    // A 1 ms delay and then one tick every 1000 ms: the first number shows almost
                    // at once, and six number-and-character pairs plus the final tick take about
                    // 12 seconds.
                    myTimer.scheduleAtFixedRate(new MyTimerTask(), 1, 1000);

                    //limpa a lista da ordem dos botoes (sequencia só com 1 digito de aplitude)
                    ordemBotoesList.clear();

                    imgNome.setImageResource(R.drawable.b_name_play);

                    // Button k gets the character shown at display position sorteadosMistura[k].
                    // With sorteadosMistura {3,0,5,1,4,2}, button 2 shows numbers.get(0), the
                    // first character displayed, so it must be tapped first. The copy has to
                    // happen now, because the final tick clears numbers.
                    sequencia[0] = (int) numbers.get(sorteadosMistura[0]);
                    sequencia[1] = (int) numbers.get(sorteadosMistura[1]);
                    sequencia[2] = (int) numbers.get(sorteadosMistura[2]);
                    sequencia[3] = (int) numbers.get(sorteadosMistura[3]);
                    sequencia[4] = (int) numbers.get(sorteadosMistura[4]);
                    sequencia[5] = (int) numbers.get(sorteadosMistura[5]);

                    //imgs not clicable
                    imgBola.setClickable(false);
                    // The ball and buttons stay unclickable for the whole display, which keeps a
                    // second tap from starting a second timer; the final tick enables them again.
                    imgBotao1.setClickable(false);
                    imgBotao2.setClickable(false);
                    imgBotao3.setClickable(false);
                    imgBotao4.setClickable(false);
                    imgBotao5.setClickable(false);
                    imgBotao6.setClickable(false);
                }
            }
        });

        // botao img som
        imgSom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing rather than stopping lets start resume the same player; the icon set on
                // pause offers to turn sound back on.
                if (somFundo.isPlaying()) {
                    somFundo.pause();
                    somLigado = false;
                    imgSom.setImageResource(R.drawable.tela_botao_som_on);
                } else {
                    if (!somFundo.isPlaying()) {
                        somFundo.start();
                        somLigado = true;
                        somFundo.setLooping(true);
                        imgSom.setImageResource(R.drawable.tela_botao_som_off);
                    }
                }
            }
        });

        //botao img sair
        imgSair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit ends the whole process, not only this screen.
                finish();
                System.exit(0);
            }
        });

        //botao 1
        imgBotao1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A right tap marks the button with its position's ok image, advances
                // numeroSequenciaClick and disables the button so it cannot score twice. A wrong
                // tap changes no state, so the player can keep trying. The other five listeners
                // differ only in the button and its index.
                if (sorteadosMistura[0] == numeroSequenciaClick) {
                    if (rodada != 0) {
                        somAcerto.start();
                    }
                    imgBotao1.setImageResource(okSequencia[numeroSequenciaClick]);
                    numeroSequenciaClick ++;
                    imgBotao1.setClickable(false);
                    marcaPontos();
                } else {
                    // passo is 0 only outside a display, so the error sound plays only while the
                    // player is answering and after the first display.
                    if (passo == 0 && rodada != 0) {
                        somErro.start();
                    }
                }
            }
        });

        //botao 2
        imgBotao2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (sorteadosMistura[1] == numeroSequenciaClick) {
                    if (rodada != 0) {
                        somAcerto.start();
                    }
                   imgBotao2.setImageResource(okSequencia[numeroSequenciaClick]);
                    numeroSequenciaClick ++;
                   imgBotao2.setClickable(false);
                   marcaPontos();
                } else {
                   if (passo == 0 && rodada != 0) {
                       somErro.start();
                   }
                }
            }
        });

        //botao 3
        imgBotao3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sorteadosMistura[2] == numeroSequenciaClick) {
                    if (rodada != 0) {
                        somAcerto.start();
                    }
                    imgBotao3.setImageResource(okSequencia[numeroSequenciaClick]);
                    numeroSequenciaClick ++;
                    imgBotao3.setClickable(false);
                    marcaPontos();
                } else {
                    if (passo == 0 && rodada != 0) {
                        somErro.start();
                    }
                }
            }
        });

        //botao 4
        imgBotao4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sorteadosMistura[3] == numeroSequenciaClick) {
                    if (rodada != 0) {
                        somAcerto.start();
                    }
                    imgBotao4.setImageResource(okSequencia[numeroSequenciaClick]);
                    numeroSequenciaClick ++;
                    imgBotao4.setClickable(false);
                    marcaPontos();
                } else {
                    if (passo == 0 && rodada != 0) {
                        somErro.start();
                    }
                }
            }
        });

        //botao 5
        imgBotao5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sorteadosMistura[4] == numeroSequenciaClick) {
                    if (rodada != 0) {
                        somAcerto.start();
                    }
                    imgBotao5.setImageResource(okSequencia[numeroSequenciaClick]);
                    numeroSequenciaClick ++;
                    imgBotao5.setClickable(false);
                    marcaPontos();
                } else {
                    if (passo == 0 && rodada != 0) {
                        somErro.start();
                    }
                }
            }
        });

        //botao 6
        imgBotao6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sorteadosMistura[5] == numeroSequenciaClick) {
                    if (rodada != 0) {
                        somAcerto.start();
                    }
                    imgBotao6.setImageResource(okSequencia[numeroSequenciaClick]);
                    numeroSequenciaClick ++;
                    imgBotao6.setClickable(false);
                    marcaPontos();
                } else {
                    if (passo == 0 && rodada != 0) {
                        somErro.start();
                    }
                }
            }
        });

        //alguns componentes "not clicable"
        // This follows the button listeners, because setOnClickListener makes a view clickable
        // again, and the buttons must wait for the first sequence.
        imgBotao1.setClickable(false);
        imgBotao2.setClickable(false);
        imgBotao3.setClickable(false);
        imgBotao4.setClickable(false);
        imgBotao5.setClickable(false);
        imgBotao6.setClickable(false);

        //popular nomes dos lols
        nomesLol = new String[]{
                "Baby Cat",			// 0
                "Center Stage", 	// 1
                "Cheer Captain", 	// 2
                "Cosmic Queen", 	// 3
                "Crystal Queen", 	// 4
                "Diva", 			// 5
                "Fancy", 			// 6
                "Fresh", 			// 7
                "Glitterqueen", 	// 8
                "Hoopsmvp",			// 9
                "Leadingbaby", 		//10
                "Lil Center Stage", //11
                "Lil Cheer Captain",//12
                "Lil MC Swag", 	    //13
                "Lil Roller Sk8ter", //14
                "Linedancer", 		//15
                "Majorette",	    //16
                "MC Swag", 		    //17
                "Merbaby", 		    //18
                "Miss Baby", 	    //19
                "Queen Bee", 	    //20
                "Rocker",		    //21
                "Roller Sk8ter",  	//22
                "Royal Highney",    //23
                "Sisswing",  	    //24
                "Super BB",	        //25
                "Surfer Babe",      //26
                "Teachers Pet"		//27
        };


        //popular os nomes dos lols para exibir embaixo das imagens
        imagensNome = new int[] {R.drawable.b_name_babycat,
                R.drawable.b_name_centerstage,
                R.drawable.b_name_cheercaptain,
                R.drawable.b_name_cosmicqueen,
                R.drawable.b_name_crystalqueen,
                R.drawable.b_name_diva,
                R.drawable.b_name_fancy,
                R.drawable.b_name_fresh,
                R.drawable.b_name_glitterqueen,
                R.drawable.b_name_hoopsmvp,
                R.drawable.b_name_leadingbaby,
                R.drawable.b_name_lilcenterstage,
                R.drawable.b_name_lilcheercaptain,
                R.drawable.b_name_lilmcswag,
                R.drawable.b_name_lilrollersk8ter,
                R.drawable.b_name_linedancer,
                R.drawable.b_name_majorette,
                R.drawable.b_name_mcswag,
                R.drawable.b_name_merbaby,
                R.drawable.b_name_missbaby,
                R.drawable.b_name_queenbee,
                R.drawable.b_name_rocker,
                R.drawable.b_name_rollersk8ter,
                R.drawable.b_name_royalhighney,
                R.drawable.b_name_sisswing,
                R.drawable.b_name_superbb,
                R.drawable.b_name_surferbabe,
                R.drawable.b_name_teacherspet};

        //popular as imagens dos lols para exibir na sequencia
        imagensLolSequencia = new int[] {R.drawable.b_lol_babycat,
                R.drawable.b_lol_centerstage,
                R.drawable.b_lol_cheercaptain,
                R.drawable.b_lol_cosmicqueen,
                R.drawable.b_lol_crystalqueen,
                R.drawable.b_lol_diva,
                R.drawable.b_lol_fancy,
                R.drawable.b_lol_fresh,
                R.drawable.b_lol_glitterqueen,
                R.drawable.b_lol_hoopsmvp,
                R.drawable.b_lol_leadingbaby,
                R.drawable.b_lol_lilcenterstage,
                R.drawable.b_lol_lilcheercaptain,
                R.drawable.b_lol_lilmcswag,
                R.drawable.b_lol_lilrollersk8ter,
                R.drawable.b_lol_linedancer,
                R.drawable.b_lol_majorette,
                R.drawable.b_lol_mcswag,
                R.drawable.b_lol_merbaby,
                R.drawable.b_lol_missbaby,
                R.drawable.b_lol_queenbee,
                R.drawable.b_lol_rocker,
                R.drawable.b_lol_rollersk8ter,
                R.drawable.b_lol_royalhighney,
                R.drawable.b_lol_sisswing,
                R.drawable.b_lol_superbb,
                R.drawable.b_lol_surferbabe,
                R.drawable.b_lol_teacherspet};

        //array que alimenta com as imagens dos botoes
        imagensBotaoSequencia = new int[]{R.drawable.b_babycat,
                R.drawable.b_centerstage,
                R.drawable.b_cheercaptain,
                R.drawable.b_cosmicqueen,
                R.drawable.b_crystalqueen,
                R.drawable.b_diva,
                R.drawable.b_fancy,
                R.drawable.b_fresh,
                R.drawable.b_glitterqueen,
                R.drawable.b_hoopsmvp,
                R.drawable.b_leadingbaby,
                R.drawable.b_lilcenterstage,
                R.drawable.b_lilcheercaptain,
                R.drawable.b_lilmcswag,
                R.drawable.b_lilrollersk8ter,
                R.drawable.b_linedancer,
                R.drawable.b_majorette,
                R.drawable.b_mcswag,
                R.drawable.b_merbaby,
                R.drawable.b_missbaby,
                R.drawable.b_queenbee,
                R.drawable.b_rocker,
                R.drawable.b_rollersk8ter,
                R.drawable.b_royalhighney,
                R.drawable.b_sisswing,
                R.drawable.b_superbb,
                R.drawable.b_surferbabe,
                R.drawable.b_teacherspet};

        //array que alimenta o gif com os números rosa
        numerosSequencia = new int[]{R.drawable.b_num_um_rosa,
                R.drawable.b_num_dois_rosa,
                R.drawable.b_num_tres_rosa,
                R.drawable.b_num_quatro_rosa,
                R.drawable.b_num_cinco_rosa,
                R.drawable.b_num_seis_rosa};

         //array que alimenta os botoes com os números ok
        okSequencia = new int[]{R.drawable.b_ok_um,
                R.drawable.b_ok_dois,
                R.drawable.b_ok_tres,
                R.drawable.b_ok_quatro,
                R.drawable.b_ok_cinco,
                R.drawable.b_ok_seis};

        //array que alimenta as gif de pontos quando acerta
        imagensPontos = new int[] {R.drawable.tela_pontos_um,
                R.drawable.tela_pontos_dois,
                R.drawable.tela_pontos_tres,
                R.drawable.tela_pontos_quatro,
                R.drawable.tela_pontos_cinco,
                R.drawable.tela_pontos_seis};

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A display still running would start somSequencia after its release.
        if (myTimer != null) {
            myTimer.cancel();
        }
        // The players outlive the activity unless released, and a looping somFundo would keep
        // playing.
        mpErrou.release();
        mpOk.release();
        somAcerto.release();
        somErro.release();
        somFinal.release();
        somSequencia.release();
        somFundo.release();
        somVitoria.release();
    }

    //abre activity surpresa
    public void abrirActivitySurpresa() {
        // Passes somLigado on, stops the loop and finishes this screen, the same hand-off that
        // Guia gets, so the background track stops before Surpresa starts.
        Intent secondActivity = new Intent(this, Surpresa.class);
        secondActivity.putExtra("somLigado", somLigado);
        startActivity(secondActivity);
        somFundo.stop();
        finish();
    }

    //prepara a propaganda que leva ao guia
    public void prepararPropaganda(){
        //inicializar propaganda
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        //instancia do anuncio defino uma unidade
        interstitialAd = new InterstitialAd(this);
        // The first ad is requested here; onAdClosed requests the next one before leaving, and the
        // guide button shows an ad only when isLoaded reports true.
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        //Requisita o anuncio
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // When an ad is shown, this callback is the only path to Guia, so its hand-off steps must
        // match the guide button's direct path.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                //requisita um anuncio novo
                interstitialAd.loadAd(new AdRequest.Builder().build());
                //e vamos para proxima tela
                Intent secondActivity = new Intent(BallSurprise.this, Guia.class);
                secondActivity.putExtra("somLigado", somLigado);
                startActivity(secondActivity);
                somFundo.stop();
                finish();
            }
        });
}

    //Método que marca os pontos conforme for clicando os números
    public void marcaPontos(){
        // Does nothing until all six buttons have been answered, that is, until
        // numeroSequenciaClick reaches 6; then it adds one point and gives every button its ok
        // number. For example, after the third full round contaPontos is 3 and imgPontos shows
        // imagensPontos[3].
        if (numeroSequenciaClick > 5) {
            contaPontos++;
            imgPontos.setImageResource(imagensPontos[contaPontos]);
            imgBotao1.setImageResource(okSequencia[0]);
            imgBotao2.setImageResource(okSequencia[1]);
            imgBotao3.setImageResource(okSequencia[2]);
            imgBotao4.setImageResource(okSequencia[3]);
            imgBotao5.setImageResource(okSequencia[4]);
            imgBotao6.setImageResource(okSequencia[5]);
            // The fifth round ends the game: the buttons are hidden and abreSurpresa makes the
            // next ball tap open Surpresa; earlier rounds play somFinal and wait for a new ball
            // tap.
            if (contaPontos == 5) {
                somVitoria.start();
                imgSequencia.setVisibility(View.VISIBLE);
                imgSequencia.setImageResource(R.drawable.tela_bola_verde_abrir);
                imgNome.setImageResource(R.drawable.b_name_surpresa);
                abreSurpresa = true;
                imgBotao1.setVisibility(View.INVISIBLE);
                imgBotao2.setVisibility(View.INVISIBLE);
                imgBotao3.setVisibility(View.INVISIBLE);
                imgBotao4.setVisibility(View.INVISIBLE);
                imgBotao5.setVisibility(View.INVISIBLE);
                imgBotao6.setVisibility(View.INVISIBLE);
            }else {
                somFinal.start();
                imgNome.setImageResource(R.drawable.b_name_play);
            }
        }
        if (contaPontos > 5) {
            contaPontos = 0;
        }
    }

    //embaralha as teclas
    public void embaralha() {
        // Swaps each of the first five slots with a random slot chosen from all six; every swap
        // keeps the array a permutation of 0 to 5. It shuffles the previous round's order rather
        // than a fresh identity.
        Random rnd =  new Random();
        for (int i = 0; i < sorteadosMistura.length - 1; i++) {
            int j = rnd.nextInt(sorteadosMistura.length);
            int temp = sorteadosMistura[i];
            sorteadosMistura[i] = sorteadosMistura[j];
            sorteadosMistura[j] = temp;
        }
    }

    //número aleatório entre from e to
    public int getRandomInt(Integer from, Integer to) {
        // Truncation maps from + random*(to-from) into the range from to to-1 when from is not
        // negative and to is greater; for example, (0, 6) gives 0 to 5.
        return (int)( from + Math.random() * (to - from));
    }

    //define 6 numeros aleatórios de 1 digito de 0 a 5
    public int getOrdemBotoes() {
        // Draws 0 to 5; a value already in ordemBotoesList makes it recurse until a new value is
        // appended, so each call grows the list by one. A seventh call before a clear would find
        // every value taken and never stop recursing.
        int numeroB = (int) (0 + Math.random() * (6));
        if (!ordemBotoesList.contains(numeroB)) {
            ordemBotoesList.add(numeroB);
        } else {
            getOrdemBotoes();
        }
        return numeroB;
    }

    //define 6 numeros aleatórios de 0 a 27
    public int getSequencia() {
        // Same scheme over 0 to 27 with numbers: each call appends one new index, so it may run at
        // most 28 times between clears of numbers.
        int numero = (int) (0 + Math.random() * (28));
        //pesquisa se ns lista já contem
        if (!numbers.contains(numero)) {
            numbers.add(numero);
        } else {
            getSequencia();
        }
        return numero;
    }

    //timer para exibir uma imagem no tempo dado
    class MyTimerTask extends TimerTask {
        /**
         * Runs on the Timer's background thread and hands all of its work to the UI thread, where
         * the views and the shared fields are used.
         */
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    // Final tick, reached on the 13th tick after six number-and-character pairs:
                    // it cancels the timer, resets the display counters and lists so the next ball
                    // tap starts clean, and hands control to the player.
                    if (passo >= 6) {
                            imgSequencia.setVisibility(View.INVISIBLE);
                            imgNome.setImageResource(R.drawable.b_name_horadejogar);
                            //cancela timer
                            myTimer.cancel();
                            passo = 0;
                            //limpa o array com os números sorteados que serão exibidos na sequencia e deveu certo
                            numbers.clear();
                            exibeNumeroSequencia = true;
                            controleNumeroSequencia = 0;
                            ordemBotoesList.clear();
                            //imgs clickable
                            imgBola.setClickable(true);
                            numeroSequenciaClick = 0;

                            //exibe as imagens dos lols sorteados nos botoes
                            imgBotao1.setImageResource(imagensBotaoSequencia[sequencia[0]]);
                            imgBotao2.setImageResource(imagensBotaoSequencia[sequencia[1]]);
                            imgBotao3.setImageResource(imagensBotaoSequencia[sequencia[2]]);
                            imgBotao4.setImageResource(imagensBotaoSequencia[sequencia[3]]);
                            imgBotao5.setImageResource(imagensBotaoSequencia[sequencia[4]]);
                            imgBotao6.setImageResource(imagensBotaoSequencia[sequencia[5]]);

                            //ativa os botoes para o jogador começar a pressionar
                            imgBotao1.setClickable(true);
                            imgBotao2.setClickable(true);
                            imgBotao3.setClickable(true);
                            imgBotao4.setClickable(true);
                            imgBotao5.setClickable(true);
                            imgBotao6.setClickable(true);

                            // rodada rises only here, after the buttons become clickable.
                            rodada++;
                    //exibir os números e lols até atingir 6 que é a variável passo
                    } else {
                        // Read on both kinds of tick, but only the character tick uses it.
                        aleatorio = (int) numbers.get(passo);
                        //número sequencia gif
                        if (exibeNumeroSequencia == true) {
                            somSequencia.start();
                            imgNome.setVisibility(View.INVISIBLE);
                            imgSequencia.setImageResource(numerosSequencia[controleNumeroSequencia++]);
                            exibeNumeroSequencia = false;
                        //imgs e nomes dos lols
                        } else {
                            // Character tick: shows the drawn character and its name, records its
                            // drawable in ordemBotoes and only then advances passo. For example,
                            // tick 1 shows number one, tick 2 shows the first character and moves
                            // passo to 1, and tick 12 leaves passo at 6.
                            imgSequencia.setImageResource(imagensLolSequencia[aleatorio]);
                            imgNome.setImageResource(imagensNome[aleatorio]);
                            imgNome.setVisibility(View.VISIBLE);
                            exibeNumeroSequencia = true;
                            ordemBotoes[passo] = imagensLolSequencia[aleatorio];
                            passo++;
                        }
                        // Shown again on every display tick because the previous display's final
                        // tick hid it.
                        imgSequencia.setVisibility(View.VISIBLE);
                    }
                    }
                });
            }
        }
    }
