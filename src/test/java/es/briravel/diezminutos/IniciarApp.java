/*
 * Runs the app's start as one test and leaves a screenshot. The launcher activity is built and the
 * legal dialog is accepted if it appears. The main activity is then started from the intent the
 * launcher recorded, and background tasks and image threads are waited for. Finally the covers'
 * titles are printed and the decor view is drawn into a bitmap written as a PNG.
 */
package es.briravel.diezminutos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import es.elnefen.gui.BienvenidaGui;
import es.elnefen.gui.ElnefenGui;
import es.elnefen.model.portada.Portada;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here (README): the launcher as Android opens it, the
 * legal notice accepted as a user would, then the main screen printed and saved as
 * target/pantalla-principal.png. Not part of the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarApp extends PruebaApp {

    @Test
    public void iniciar() throws Exception {
        BienvenidaGui bienvenida = Robolectric.buildActivity(BienvenidaGui.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment legal = (DialogFragment) bienvenida.getSupportFragmentManager().findFragmentByTag("legal");
        // The dialog is absent when the notice was already accepted for the current URL and
        // version, so this step is optional.
        if (legal != null) {
            System.out.println("Aviso legal mostrado: se acepta");
            legal.getDialog().findViewById(R.id.accept).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent principal = shadowOf(bienvenida).getNextStartedActivity();
        ElnefenGui gui = Robolectric.buildActivity(ElnefenGui.class, principal).setup().get();
        // esperarTareas runs the queued AsyncTasks and their onPostExecute. The sleep then leaves
        // time for threads outside that queue before the looper is drained again.
        esperarTareas();
        Thread.sleep(1500); // the image loader's own threads fetch the covers
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Pantalla principal: " + ((TextView) gui.findViewById(R.id.titleSeccion)).getText());
        GridView portadas = gui.findViewById(R.id.grid);
        for (int i = 0; i < portadas.getAdapter().getCount(); i++) {
            System.out.println("  portada " + (i + 1) + ": " + ((Portada) portadas.getAdapter().getItem(i)).getTitulo());
        }

        View pantalla = gui.getWindow().getDecorView();
        // NATIVE graphics mode makes drawing produce real pixels. The bitmap takes the decor
        // view's laid-out width and height.
        Bitmap captura = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(captura));
        File png = new File("target", "pantalla-principal.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            captura.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Captura: " + png.getAbsolutePath());
    }
}
