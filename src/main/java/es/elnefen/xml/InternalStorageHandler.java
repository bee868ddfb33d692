/*
 * Moves bytes between network URLs and files in the app's private files directory, through the
 * Context passed in. write downloads a URL into a named file, and getInputSource and
 * getInputStream open saved files or URLs for reading. renombrar either renames a file or copies a
 * stream into a file. Failures in the throwing methods are rethrown wrapped in
 * InternalStorageHandlerException.
 */
package es.elnefen.xml;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.InputSource;

public class InternalStorageHandler {

    private Context context;

    public InternalStorageHandler(Context context) {
        this.context = context;
    }

    /**
     * Opening with MODE_PRIVATE replaces any existing file of that name. The data is copied in 10
     * * 1024 = 10240-byte chunks, and only the bytes actually read are written, so a final partial
     * chunk of, say, 300 bytes writes 300 bytes.
     */
    public void write(String url, String file_name) throws InternalStorageHandlerException {
        int read = 0;
        int bufferSize = 10 * 1024;
        byte[] buffer = new byte[bufferSize];

        try (InputStream inputStream = new URL(url).openConnection().getInputStream();
             FileOutputStream fileOutput = context.openFileOutput(file_name, Context.MODE_PRIVATE)) {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

            while ((read = bufferedInputStream.read(buffer, 0, bufferSize)) != -1)
                fileOutput.write(buffer, 0, read);

        } catch (MalformedURLException e) {
            throw new InternalStorageHandlerException(e);

        } catch (IOException e) {
            throw new InternalStorageHandlerException(e);
        }
    }

    /**
     * The returned InputSource wraps an open file stream, and the caller is responsible for
     * closing it.
     */
    public InputSource getInputSource(String file_name) throws InternalStorageHandlerException {
        try {
            return new InputSource(context.openFileInput(file_name));

        } catch (FileNotFoundException e) {
            throw new InternalStorageHandlerException(e);
        }
    }

    public InputStream getInputStream(String file_name) throws InternalStorageHandlerException {

        try {
            return context.openFileInput(file_name);

        } catch (FileNotFoundException e) {
            throw new InternalStorageHandlerException(e);
        }
    }

    /**
     * Any exception from opening the connection, including runtime ones, is wrapped in
     * InternalStorageHandlerException.
     */
    public InputStream getInputStream(URL url) throws InternalStorageHandlerException {

        try {
            return url.openConnection().getInputStream();

        } catch (Exception e) {
            throw new InternalStorageHandlerException(e);
        }
    }

    /**
     * Both names are resolved inside the files directory. The boolean from renameTo is not
     * checked, so the method returns normally whether or not the rename took place.
     */
    public void renombrar(String fileNameInicio, String fileNameFin){
        File from = new File(context.getFilesDir(),fileNameInicio);
        File to = new File(context.getFilesDir(),fileNameFin);
        from.renameTo(to);
    }

    /**
     * Copies the stream into a file, replacing any file with that name, and closes the input
     * stream.
     */
    public void renombrar(InputStream is, String fileNameFin) throws InternalStorageHandlerException {

        // Copies the stream into a file in the app's files directory
        File to = new File(context.getFilesDir(),fileNameFin);
        // Listing the existing variable is in the resource list closes the caller's stream
        // together with the output. The loop ends when read returns -1 at end of stream.
        try (is; OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) > 0){
                out.write(buf, 0, len);
            }
        }catch(IOException ex){
            throw new InternalStorageHandlerException(ex);
        }
    }
}
