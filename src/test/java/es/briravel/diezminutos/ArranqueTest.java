package es.briravel.diezminutos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import es.elnefen.gui.BienvenidaGui;
import es.elnefen.gui.ElnefenGui;
import es.elnefen.statics.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ArranqueTest extends PruebaApp {

    @Test
    public void elPrimerArranqueMuestraElAvisoYAceptarloAbreLaPrimeraSeccion() throws Exception {
        assertEquals("http://127.0.0.1:8088/legal.html", Constants.LEGAL_URL);
        ActivityController<BienvenidaGui> bienvenida = Robolectric.buildActivity(BienvenidaGui.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment legal = (DialogFragment) bienvenida.get().getSupportFragmentManager().findFragmentByTag("legal");
        assertNotNull(legal);
        Dialog dialog = legal.getDialog();
        dialog.findViewById(R.id.accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent siguiente = shadowOf(bienvenida.get()).getNextStartedActivity();
        assertEquals(ElnefenGui.class.getName(), siguiente.getComponent().getClassName());
        assertTrue(bienvenida.get().isFinishing());
    }
}
