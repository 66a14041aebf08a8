package duarte.com.lolsurprisev1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** The host's set-up and the few steps that the screens' tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class TelaTest {

    @Before
    public void media() {
        // Without media info from the host, MediaPlayer.create gives null under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    static <T extends Activity> T abre(Class<T> tela, Intent intent) {
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    static <T extends Activity> T abre(Class<T> tela) {
        return abre(tela, new Intent(RuntimeEnvironment.getApplication(), tela));
    }

    /** The drawable's resource name that the view shows, e.g. "b_ok_um". */
    static String imagem(View view) {
        int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
        return view.getResources().getResourceEntryName(id);
    }

    static long linhas() {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("lol.db", 0, null);
        try {
            return DatabaseUtils.queryNumEntries(db, "tbl_lol");
        } finally {
            db.close();
        }
    }

    /**
     * Taps the ball and plays the display that the screen's Timer runs once a second: the first
     * frame comes through the Timer, which is then cancelled, and the other frames run here.
     * Returns each frame as shown: "b_num_um_rosa", then "b_lol_<doll> b_name_<doll>", and so on.
     */
    static List<String> mostraSequencia(BallSurprise tela) throws InterruptedException {
        tela.imgBola.performClick();
        for (int i = 0; i < 2000 && tela.controleNumeroSequencia == 0; i++) {
            Thread.sleep(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tela.myTimer.cancel();
        List<String> quadros = new ArrayList<>();
        int rodada = tela.rodada;
        for (int i = 0; i < 20 && tela.rodada == rodada; i++) {
            if (i > 0) {
                tela.new MyTimerTask().run();
            }
            if (tela.imgSequencia.getVisibility() == View.VISIBLE) {
                quadros.add(imagem(tela.imgSequencia) + (tela.imgNome.getVisibility() == View.VISIBLE
                        ? " " + imagem(tela.imgNome) : ""));
            }
        }
        return quadros;
    }

    /** The dolls of a display, in the order shown, as b_lol_<doll>. */
    static List<String> bonecas(List<String> quadros) {
        List<String> bonecas = new ArrayList<>();
        for (String quadro : quadros) {
            if (quadro.startsWith("b_lol_")) {
                bonecas.add(quadro.split(" ")[0]);
            }
        }
        return bonecas;
    }

    static ImageView[] botoes(BallSurprise tela) {
        return new ImageView[] {tela.imgBotao1, tela.imgBotao2, tela.imgBotao3,
                tela.imgBotao4, tela.imgBotao5, tela.imgBotao6};
    }

    /** The button that shows the doll which was displayed as b_lol_<name>. */
    static ImageView botaoDa(BallSurprise tela, String boneca) {
        for (ImageView botao : botoes(tela)) {
            if (imagem(botao).equals(boneca.replace("b_lol_", "b_"))) {
                return botao;
            }
        }
        throw new AssertionError("no button shows " + boneca);
    }

    static void joga(BallSurprise tela) throws InterruptedException {
        for (String boneca : bonecas(mostraSequencia(tela))) {
            botaoDa(tela, boneca).performClick();
        }
    }
}
