/*
 * Robolectric tests that drive the game screen through taps on its ball and its six buttons, using
 * the shared helpers to open screens, read the drawable names views show and replay the display
 * that the screen's Timer runs. A display comes from mostraSequencia, bonecas pulls out its dolls
 * in the order shown, and botaoDa finds the button that holds each one. Six right taps finish a
 * round, five rounds win the game, and a last tap on the ball starts Surpresa. Each test opens a
 * fresh screen.
 */
package duarte.com.lolsurprisev1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BallSurpriseTest extends TelaTest {
    /**
     * Ordinal words by position: the k-th pair of frames opens with "b_num_" + NUMEROS[k] +
     * "_rosa", and the p-th right tap turns its button to "b_ok_" + NUMEROS[p], so the fifth tap
     * (p = 4) gives "b_ok_cinco".
     */
    static final String[] NUMEROS = {"um", "dois", "tres", "quatro", "cinco", "seis"};

    @Test
    public void launcherStartsTheGameScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the intent the package declares for its launcher, so the test checks which activity
        // is the entry point rather than naming one.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity tela = abre(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch);
        System.out.println("started " + tela.getComponentName().getClassName());

        // The cast is itself a check: it throws if the launcher activity is not the game screen.
        BallSurprise ball = (BallSurprise) tela;
        // The ball is sized to half the display width, so on a display 480 pixels wide it is 240
        // pixels wide.
        assertEquals(tela.getResources().getDisplayMetrics().widthPixels / 2,
                ball.imgBola.getLayoutParams().width);
        assertTrue(ball.somFundo.isPlaying());
        assertEquals("b_name_play", imagem(ball.imgNome));
    }

    @Test
    public void ballShowsNumberedDollsThenDealsThemToTheButtons() throws Exception {
        BallSurprise tela = abre(BallSurprise.class);
        List<String> quadros = mostraSequencia(tela);

        // Twelve frames are six pairs: a number frame, then a doll frame that also shows the
        // doll's name image. Only frames where imgSequencia is visible are counted.
        assertEquals(12, quadros.size());
        Set<String> dealt = new HashSet<>();
        for (int k = 0; k < 6; k++) {
            assertEquals("b_num_" + NUMEROS[k] + "_rosa", quadros.get(2 * k));
            // Takes the doll from the first word of the frame: "b_lol_x b_name_x" splits to
            // "b_lol_x", and cutting off the six-letter prefix leaves "x".
            String boneca = quadros.get(2 * k + 1).split(" ")[0].substring("b_lol_".length());
            assertEquals("b_lol_" + boneca + " b_name_" + boneca, quadros.get(2 * k + 1));
            // Stored as "b_" + doll, the drawable name the buttons show, so the two sets can be
            // compared directly.
            dealt.add("b_" + boneca);
        }
        assertEquals("b_name_horadejogar", imagem(tela.imgNome));
        Set<String> onButtons = new HashSet<>();
        for (ImageView botao : botoes(tela)) {
            onButtons.add(imagem(botao));
            assertTrue(botao.isClickable());
        }
        // Set equality ignores which button holds which doll; it only requires that the dolls
        // shown and the dolls dealt are the same.
        assertEquals(dealt, onButtons);
    }

    @Test
    public void tapsInTheShownOrderScoreTheRound() throws Exception {
        BallSurprise tela = abre(BallSurprise.class);
        // a tap lands only on a clickable view, and no button takes one before the first sequence
        for (ImageView botao : botoes(tela)) {
            assertFalse(botao.isClickable());
        }
        List<String> bonecas = bonecas(mostraSequencia(tela));

        // Only five of the six taps are made here. Each one marks its button with its position and
        // makes it unclickable, so it cannot be scored a second time.
        for (int p = 0; p < 5; p++) {
            ImageView botao = botaoDa(tela, bonecas.get(p));
            botao.performClick();
            assertEquals("b_ok_" + NUMEROS[p], imagem(botao));
            assertFalse(botao.isClickable());
            assertTrue(tela.somAcerto.isPlaying());
        }
        // The score image stays at "tela_pontos_um" until the sixth tap completes the round, which
        // moves it to "dois" and sets the name image back to play.
        assertEquals("tela_pontos_um", imagem(tela.imgPontos));
        botaoDa(tela, bonecas.get(5)).performClick();
        assertEquals("tela_pontos_dois", imagem(tela.imgPontos));
        assertEquals("b_name_play", imagem(tela.imgNome));
        assertTrue(tela.somFinal.isPlaying());
    }

    @Test
    public void fifthRoundWinsAndTheBallOpensTheSurprise() throws Exception {
        BallSurprise tela = abre(BallSurprise.class);
        for (int rodada = 0; rodada < 5; rodada++) {
            joga(tela);
        }

        assertTrue(tela.somVitoria.isPlaying());
        // Starting at "um" and rising one step per round, five rounds end at "seis".
        assertEquals("tela_pontos_seis", imagem(tela.imgPontos));
        assertEquals("tela_bola_verde_abrir", imagem(tela.imgSequencia));
        assertEquals(View.VISIBLE, tela.imgSequencia.getVisibility());
        assertEquals("b_name_surpresa", imagem(tela.imgNome));
        for (ImageView botao : botoes(tela)) {
            assertEquals(View.INVISIBLE, botao.getVisibility());
        }

        // After the win, a tap on the ball opens the surprise instead of starting another display.
        // The sound choice is passed on as true because the sound was never turned off.
        tela.imgBola.performClick();
        Intent next = shadowOf(tela).getNextStartedActivity();
        assertEquals(Surpresa.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("somLigado", false));
        assertFalse(tela.somFundo.isPlaying());
        assertTrue(tela.isFinishing());
    }

    @Test
    public void drawHoldsSixDistinctDollsAndWrongTapsScoreNothing() throws Exception {
        BallSurprise tela = abre(BallSurprise.class);
        List<String> bonecas = bonecas(mostraSequencia(tela));
        assertEquals(6, new HashSet<>(bonecas).size());
        // Cloned before sorting so that the screen's own array keeps its order. Sorting it to 0
        // through 5 shows that it is a shuffle of the six button slots.
        int[] mistura = tela.sorteadosMistura.clone();
        Arrays.sort(mistura);
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5}, mistura);

        // every button but the next in order, answered ones included, takes a tap and changes nothing
        for (int p = 0; p < 6; p++) {
            ImageView right = botaoDa(tela, bonecas.get(p));
            for (ImageView botao : botoes(tela)) {
                if (botao != right) {
                    String before = imagem(botao);
                    botao.performClick();
                    assertEquals(before, imagem(botao));
                    assertTrue(tela.somErro.isPlaying());
                }
            }
            assertEquals("tela_pontos_um", imagem(tela.imgPontos));
            right.performClick();
        }
        // Wrong taps do not stop the round: after the six right taps the score still moves on.
        assertEquals("tela_pontos_dois", imagem(tela.imgPontos));
    }

    @Test
    public void guideIsHiddenOnAnEmptyCollectionWhoseGuideHoldsOnlyTheClosingRow() {
        BallSurprise tela = abre(BallSurprise.class);
        // With no stored figure, as at the start of each test, the game screen hides its guide
        // button.
        assertEquals(View.INVISIBLE, tela.imgGuia.getVisibility());

        Guia guia = abre(Guia.class);
        // The guide always ends with a transparent closing row, so an empty collection still gives
        // a count of one.
        assertEquals(1, guia.listView.getAdapter().getCount());
        View row = guia.listView.getAdapter().getView(0, null, guia.listView);
        assertEquals("tela_transparente", imagem(row.findViewById(R.id.imgLol)));
    }
}
