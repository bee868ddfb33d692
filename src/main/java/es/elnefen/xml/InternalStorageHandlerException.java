package es.elnefen.xml;

/**
 * Excepción de InternalStorageHandler: envuelve la excepción capturada
 */
public class InternalStorageHandlerException extends Exception {

    public InternalStorageHandlerException(Exception e) {
        super(e);
    }
}
