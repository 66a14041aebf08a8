/*
 * Robolectric tests for the surprise draw, the guide and the buttons these screens share with the
 * game. Surpresa draws numeroSurpresa and stores a new figure in table tbl_lol of "lol.db" as its
 * code and the name from nomesLol[n][0]; Guia then lists the stored rows, followed by a closing
 * row. The sound choice travels between screens as the boolean extra "somLigado". Other tests
 * cover the guide opening through the interstitial ad or directly when no ad is loaded, play
 * again, exit through System.exit, and the release of every media player on destroy.
 */
package duarte.com.lolsurprisev1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.security.Permission;

/** The surprise draw, the guide, and the buttons that Surpresa and Guia share with the game. */
public class ColecaoTest extends TelaTest {

    @Test
    public void drawStoresANewFigureAndShowsIt() {
        Surpresa tela = abre(Surpresa.class);
        // numeroSurpresa selects a row of nomesLol. These tests read column 0 for the name, 1 and
        // 2 for the English and Portuguese messages, 4 for the club and 5 for the rarity.
        int n = tela.numeroSurpresa;

        // Opens the same database file the screen writes to. Mode 0 is private to the app.
        SQLiteDatabase db = tela.openOrCreateDatabase("lol.db", 0, null);
        Cursor cursor = db.rawQuery("SELECT codigo, nome FROM tbl_lol", null);
        // A first draw in a fresh test leaves exactly one stored row.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(n, cursor.getInt(0));
        assertEquals(tela.nomesLol[n][0], cursor.getString(1));
        cursor.close();
        db.close();

        assertEquals(View.INVISIBLE, tela.imgRepetida.getVisibility());
        // The name image's resource name is the figure image's resource name with "b_name_" in
        // front.
        assertEquals("b_name_" + imagem(tela.imgLol), imagem(tela.imgNome));
        assertEquals(tela.nomesLol[n][1], tela.txtMensagemIngles.getText().toString());
        assertEquals(tela.nomesLol[n][2], tela.txtMensagemPortugues.getText().toString());
        assertEquals(tela.nomesLol[n][4], tela.txtClub.getText().toString());
        assertEquals(tela.nomesLol[n][5], tela.txtRaridade.getText().toString());
        assertTrue(tela.somFinal.isPlaying());
    }

    @Test
    public void repeatedDrawShowsTheBadgeAndStoresNothing() {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("lol.db", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_lol(codigo int, nome text)");
        // Stores codes 0 through 27, 28 rows in all. The test relies on every draw falling in that
        // range, so whatever is drawn is already in the collection.
        for (int codigo = 0; codigo < 28; codigo++) {
            db.execSQL("INSERT INTO tbl_lol values (?, ?)", new Object[] {codigo, "collected"});
        }
        db.close();

        Surpresa tela = abre(Surpresa.class);
        assertEquals(View.VISIBLE, tela.imgRepetida.getVisibility());
        // A repeat shows the badge and inserts nothing, so the count stays at 28.
        assertEquals(28, linhas());
    }

    @Test
    public void guideOpensThroughTheAdFromBothScreensAndListsTheCollection() {
        Surpresa surpresa = abre(Surpresa.class);
        int n = surpresa.numeroSurpresa;
        // With an ad loaded, show uses it up and calls onAdClosed at once, and that callback is
        // what starts Guia and finishes the screen.
        surpresa.imgGuia.performClick();
        Intent intent = shadowOf(surpresa).getNextStartedActivity();
        assertOpensGuideThroughTheAd(surpresa, surpresa.somFundo, intent);

        Guia guia = abre(Guia.class, intent);
        ListAdapter adapter = guia.listView.getAdapter();
        // One collected figure plus the closing row.
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, guia.listView);
        assertEquals(imagem(surpresa.imgLol), imagem(row.findViewById(R.id.imgLol)));
        assertEquals(surpresa.nomesLol[n][0], text(row, R.id.lolNome));
        // The row adds the "Club: " and "Rarity: " labels in front of the stored values.
        assertEquals("Club: " + surpresa.nomesLol[n][4], text(row, R.id.lolClube));
        assertEquals("Rarity: " + surpresa.nomesLol[n][5], text(row, R.id.lolRaridade));
        View closing = adapter.getView(1, null, guia.listView);
        assertEquals("tela_transparente", imagem(closing.findViewById(R.id.imgLol)));

        BallSurprise ball = abre(BallSurprise.class);
        // Once a figure is stored, the game screen shows its guide button, unlike the empty case.
        assertEquals(View.VISIBLE, ball.imgGuia.getVisibility());
        ball.imgGuia.performClick();
        assertOpensGuideThroughTheAd(ball, ball.somFundo, shadowOf(ball).getNextStartedActivity());
    }

    @Test
    public void withNoAdLoadedTheGuideOpensAtOnceWithTheSoundChoice() throws Exception {
        Surpresa surpresa = abre(Surpresa.class);
        BallSurprise ball = abre(BallSurprise.class);
        for (Activity tela : new Activity[] {surpresa, ball}) {
            // Reflection replaces the private ad with a fresh InterstitialAd that loadAd was never
            // called on, so isLoaded is false and the guide is started directly.
            Field anuncio = tela.getClass().getDeclaredField("interstitialAd");
            anuncio.setAccessible(true);
            anuncio.set(tela, new InterstitialAd(tela));
            // Turning the sound off first shows that the direct path passes on the current choice,
            // false here.
            tela.findViewById(R.id.imgSom).performClick();
            tela.findViewById(R.id.imgGuia).performClick();
            Intent intent = shadowOf(tela).getNextStartedActivity();
            assertEquals(Guia.class.getName(), intent.getComponent().getClassName());
            // The default is true, so only an explicit false extra passes this check.
            assertFalse(intent.getBooleanExtra("somLigado", true));
            assertTrue(tela.isFinishing());
        }
    }

    @Test
    public void leavingAScreenReleasesItsPlayers() {
        // setup takes each screen through create, start and resume. The tests then take it through
        // pause, stop and destroy, and every player must end in the END state, which only release
        // produces.
        ActivityController<BallSurprise> ball = Robolectric.buildActivity(BallSurprise.class).setup();
        ActivityController<Surpresa> surpresa = Robolectric.buildActivity(Surpresa.class).setup();
        ActivityController<Guia> guia = Robolectric.buildActivity(Guia.class).setup();
        ball.pause().stop().destroy();
        surpresa.pause().stop().destroy();
        guia.pause().stop().destroy();

        BallSurprise b = ball.get();
        for (MediaPlayer player : new MediaPlayer[] {b.mpErrou, b.mpOk, b.somAcerto, b.somErro,
                b.somFinal, b.somSequencia, b.somFundo, b.somVitoria, surpresa.get().somFundo,
                surpresa.get().somFinal, guia.get().somFundo, guia.get().somFinal}) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void soundButtonTogglesTheLoopAndTheChoiceTravels() {
        Surpresa surpresa = abre(Surpresa.class);
        surpresa.imgSom.performClick();
        assertFalse(surpresa.somFundo.isPlaying());
        assertEquals("tela_botao_som_on", imagem(surpresa.imgSom));
        surpresa.imgJogo.performClick();
        Intent intent = shadowOf(surpresa).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra("somLigado", true));

        BallSurprise ball = abre(BallSurprise.class, intent);
        assertFalse(ball.somFundo.isPlaying());
        ball.imgSom.performClick();
        assertTrue(ball.somFundo.isPlaying());
        assertEquals("tela_botao_som_off", imagem(ball.imgSom));

        Guia guia = abre(Guia.class);
        guia.imgSom.performClick();
        assertFalse(guia.somFundo.isPlaying());
        assertEquals("tela_botao_som_on", imagem(guia.imgSom));
    }

    @Test
    public void playAgainReturnsToTheGameFromSurpresaAndGuia() {
        Surpresa surpresa = abre(Surpresa.class);
        surpresa.imgJogo.performClick();
        assertReturnsToTheGame(surpresa, surpresa.somFundo);
        Guia guia = abre(Guia.class);
        guia.imgJogo.performClick();
        assertReturnsToTheGame(guia, guia.somFundo);
    }

    @Test
    public void exitFinishesEachScreenAndEndsTheProcess() {
        // Kept so that the finally block can put it back, which stops the exit trap from leaking
        // into later tests even when an assertion fails.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Because the exception leaves System.exit, anything after that call never runs.
            // isFinishing being true therefore shows that finish runs before the exit.
            for (Activity tela : new Activity[] {abre(BallSurprise.class), abre(Surpresa.class), abre(Guia.class)}) {
                try {
                    tela.findViewById(R.id.imgSair).performClick();
                    // Reached only if the tap returns without calling System.exit.
                    fail("no System.exit from " + tela.getLocalClassName());
                } catch (SecurityException expected) {
                    assertEquals("exit 0", expected.getMessage());
                }
                assertTrue(tela.isFinishing());
            }
        } finally {
            System.setSecurityManager(before);
        }
    }

    static void assertOpensGuideThroughTheAd(Activity tela, MediaPlayer somFundo, Intent intent) {
        assertEquals(Guia.class.getName(), intent.getComponent().getClassName());
        // only onAdClosed hands the sound choice on
        assertTrue(intent.getBooleanExtra("somLigado", false));
        // The background loop must be stopped before the screen is left.
        assertFalse(somFundo.isPlaying());
        assertTrue(tela.isFinishing());
    }

    /**
     * The sound is never toggled before play again, so the extra is expected to be true.
     */
    static void assertReturnsToTheGame(Activity tela, MediaPlayer somFundo) {
        Intent intent = shadowOf(tela).getNextStartedActivity();
        assertEquals(BallSurprise.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("somLigado", false));
        assertFalse(somFundo.isPlaying());
        assertTrue(tela.isFinishing());
    }

    /**
     * Reads the text of one of a row's TextViews, found by its id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
