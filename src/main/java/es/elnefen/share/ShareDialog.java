package es.elnefen.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import androidx.core.content.FileProvider;

import es.elnefen.tracking.TrackingManager;

import java.io.File;

/**
 * Comparte un contenido con el selector de Android (ACTION_SEND)
 */
public class ShareDialog {

    private Context mContext;
    private Activity mActivity;
    private String mIdSeccion;
    private String mUrl;
    private String mTitulo;
    private String mTexto;
    private File mImagen;
    private boolean mHtml;

    /**
     * @param urlImagen la url de la que se descargó la imagen (mImagen es el fichero)
     * @param reservado ningún llamante lo activa
     * @param html      true si el texto es HTML
     */
    public ShareDialog(Context context, Activity activity, String idSeccion, String url, String titulo, String texto,
                       File imagen, String urlImagen, boolean reservado, boolean html) {
        mContext = context;
        mActivity = activity;
        mIdSeccion = idSeccion;
        mUrl = url;
        mTitulo = titulo;
        mTexto = texto;
        mImagen = imagen;
        mHtml = html;
    }

    public void show() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mTitulo);

        if (mHtml) {
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mTexto));
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, mTexto + "\n\n" + mUrl);
        }

        if (mImagen != null && mImagen.exists()) {
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", mImagen));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        TrackingManager.tagEvent("compartir", mIdSeccion, mTitulo);
        mActivity.startActivity(Intent.createChooser(intent, "Compartir"));
    }
}
