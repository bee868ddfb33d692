/*
 * Covers the app's start. It checks the setup done by the application (image loader, params,
 * analytics field, measurement log line) and the legal dialog BienvenidaGui shows until it is
 * accepted before ElnefenGui opens. It also checks when LegalManager asks for the notice again,
 * and the toast shown with no network.
 */
package es.briravel.diezminutos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import es.elnefen.gui.BienvenidaGui;
import es.elnefen.gui.ElnefenGui;
import es.elnefen.legal.LegalManager;
import es.elnefen.statics.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, the legal notice, the offline start.
 */
public class ArranqueTest extends PruebaApp {

    @Test
    public void arrancaLeeParametrosYTrasAceptarElAvisoAbreLaPrimeraSeccion() {
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals("portadas", DiezMinutos.getParametros().getSections().get(0).getId());
        assertEquals("http://127.0.0.1:8088/legal.html", Constants.LEGAL_URL);
        assertNotNull(DiezMinutos.mFirebaseAnalytics);
        // The first entry under that tag is the start's configuration line, which carries the c2
        // value from Constants.
        assertTrue(ShadowLog.getLogsForTag("comScore").get(0).msg.contains("c2=" + Constants.COMSCORE_C2));

        BienvenidaGui bienvenida = Robolectric.buildActivity(BienvenidaGui.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment legal = (DialogFragment) bienvenida.getSupportFragmentManager().findFragmentByTag("legal");
        // The dialog can't be dismissed, and until accept is tapped no activity has been started.
        assertFalse(legal.isCancelable());
        assertNull(shadowOf(bienvenida).getNextStartedActivity());

        legal.getDialog().findViewById(R.id.accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent principal = shadowOf(bienvenida).getNextStartedActivity();
        assertEquals(ElnefenGui.class.getName(), principal.getComponent().getClassName());
        // Accepting both starts ElnefenGui and finishes the welcome activity.
        assertTrue(bienvenida.isFinishing());
        Robolectric.buildActivity(ElnefenGui.class, principal).setup();
        assertEquals("portadas", ElnefenGui.SECTION_ACTUAL);
    }

    @Test
    public void elAvisoSoloVuelveCuandoCambiaSuUrlOLaVersion() throws Exception {
        // showLegal answers true once for a given legal URL and app version, then false until one
        // of them changes. Each block below changes one and checks both answers.
        assertTrue(LegalManager.showLegal(mApp));
        assertFalse(LegalManager.showLegal(mApp));

        // Only the URL changes here, and the appended query string is enough to count as a new
        // notice.
        Constants.LEGAL_URL += "?v=2";
        assertTrue(LegalManager.showLegal(mApp));
        assertFalse(LegalManager.showLegal(mApp));

        PackageInfo info = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), 0);
        info.versionCode++;
        // The shadow package manager now reports a versionCode one higher, which counts as a new
        // version.
        shadowOf(mApp.getPackageManager()).installPackage(info);
        assertTrue(LegalManager.showLegal(mApp));

        // Already accepted: the launcher goes straight on.
        BienvenidaGui bienvenida = Robolectric.buildActivity(BienvenidaGui.class).setup().get();
        assertNull(bienvenida.getSupportFragmentManager().findFragmentByTag("legal"));
        assertTrue(bienvenida.isFinishing());
    }

    @Test
    public void sinRedLoDice() {
        // A null active network is how the shadow connectivity manager reports being offline.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Robolectric.buildActivity(BienvenidaGui.class).setup();

        assertEquals(mApp.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
