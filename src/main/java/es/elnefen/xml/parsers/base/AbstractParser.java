package es.elnefen.xml.parsers.base;

import android.content.Context;

import es.elnefen.xml.InternalStorageHandler;
import es.elnefen.xml.InternalStorageHandlerException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base de los parsers: descarga el feed y guarda una copia para leerlo sin conexión.
 */
public abstract class AbstractParser {

	/**
	 * Descarga la url en el fichero privado "clave" y devuelve su texto. Si la descarga falla se
	 * devuelve la copia de la última descarga buena; sin copia, lanza la excepción.
	 */
	protected String getStringToParser(Context context, String url, String clave) throws InternalStorageHandlerException, IOException {

		InternalStorageHandler internalStorageHandler = new InternalStorageHandler(context);

		try {
			// Se descarga a un temporal para que una descarga fallida no borre la copia buena
			internalStorageHandler.write(url, clave + "Temp");
			internalStorageHandler.renombrar(clave + "Temp", clave);

		} catch (InternalStorageHandlerException e) {
			e.printStackTrace();
		}

		InputStream is = internalStorageHandler.getInputStream(clave);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = is.read(buffer)) != -1;) {
				out.write(buffer, 0, read);
			}
			return out.toString("UTF-8");
		} finally {
			is.close();
		}
	}
}
