/*
 * Parses a front-page XML export into a list of Portada items using Android SAX element listeners.
 * parse first wires listeners to the element tree. The Exportacion root creates the list, and each
 * Contenido opens a fresh Portada that its child elements fill and that is appended when Contenido
 * closes. It then fetches the XML text through getStringToParser with the context, URL and key
 * given to the constructor, and feeds it to Xml.parse. getListaPortadas reads the result, so it is
 * meaningful only after parse has run.
 */
package es.elnefen.xml.parsers;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import es.elnefen.model.portada.Portada;
import es.elnefen.xml.parsers.base.AbstractParser;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class PortadaParser extends AbstractParser {

	/**
	 * Created when the root element opens, so it stays null if the fetch or the parse fails before
	 * that point.
	 */
	private ArrayList<Portada> mListaPortadas;
	/**
	 * The item being filled, replaced each time a Contenido element opens.
	 */
	private Portada mPortada;
	private Context mContext;
	private String mUrl;
	private String mClave;

	public PortadaParser(Context context, String url, String clave) {
		mContext = context;
		mUrl = url;
		mClave = clave;
	}

	/**
	 * Each call rebuilds the listeners and, once the root opens, a new list, so repeated calls do
	 * not accumulate items.
	 */
	public void parse() {

		RootElement root = new RootElement(XML.EXPORTACION);

		root.setStartElementListener(new StartElementListener() {

			@Override
			public void start(Attributes attributes) {
				mListaPortadas = new ArrayList<Portada>();
			}
		});

		Element contenido = root.getChild(XML.CONTENIDO);

		contenido.setStartElementListener(new StartElementListener() {

			@Override
			public void start(Attributes attributes) {
				mPortada = new Portada();
			}
		});

		// The item is appended on the closing tag, after all its child elements have already set
		// their fields.
		contenido.setEndElementListener(new EndElementListener() {

			@Override
			public void end() {
				mListaPortadas.add(mPortada);
			}
		});

		// getChild matches only direct children of Contenido, so same-named elements elsewhere in
		// the document are ignored.
		Element id = contenido.getChild(XML.ID);

		id.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				mPortada.setId(body);
			}
		});

		Element tipo = contenido.getChild(XML.TIPO);

		tipo.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				mPortada.setTipo(body);
			}
		});

		Element url = contenido.getChild(XML.URL);

		url.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				mPortada.setUrl(body);
			}
		});

		Element titulo = contenido.getChild(XML.TITULO);

		titulo.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				mPortada.setTitulo(body);
			}
		});

		Element entradilla = contenido.getChild(XML.ENTRADILLA);

		entradilla.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				mPortada.setEntradilla(body);
			}
		});

		Element texto = contenido.getChild(XML.TEXTO);

		texto.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				mPortada.setTexto(body);
			}
		});

		Element urlXml = contenido.getChild(XML.URL_XML);

		urlXml.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				mPortada.setUrlXml(body);
			}
		});

		Element imagenPrincipal = contenido.getChild(XML.IMAGEN_PRINCIPAL);

		imagenPrincipal.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				mPortada.setImagenPrincipal(body);
			}
		});

		// FotoFullB, FotoFullM and FotoFullA all write the same fotoFull field, and later elements
		// overwrite earlier ones. Empty bodies are skipped, so an empty variant does not clear an
		// earlier value. With B="b.jpg", M="" and A="a.jpg", the result is "a.jpg".
		Element fotoFullB = contenido.getChild(XML.FOTO_FULL_B);

		fotoFullB.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {

				// Only a zero-length body is skipped; a body of spaces still passes and is stored.
				if (!body.equalsIgnoreCase("")) {
					mPortada.setFotoFull(body);
				}
			}
		});

		Element fotoFullM = contenido.getChild(XML.FOTO_FULL_M);

		fotoFullM.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				if (!body.equalsIgnoreCase("")) {
					mPortada.setFotoFull(body);
				}
			}
		});

		Element fotoFullA = contenido.getChild(XML.FOTO_FULL_A);

		fotoFullA.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				if (!body.equalsIgnoreCase("")) {
					mPortada.setFotoFull(body);
				}
			}
		});

		// Same rule as the FotoFull variants: the last non-empty FotoCua element in document order
		// is the value that stays.
		Element fotoCuaB = contenido.getChild(XML.FOTO_CUA_B);

		fotoCuaB.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				if (!body.equalsIgnoreCase("")) {
					mPortada.setFotoCua(body);
				}
			}
		});

		Element fotoCuaM = contenido.getChild(XML.FOTO_CUA_M);

		fotoCuaM.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				if (!body.equalsIgnoreCase("")) {
					mPortada.setFotoCua(body);
				}
			}
		});

		Element fotoCuaA = contenido.getChild(XML.FOTO_CUA_A);

		fotoCuaA.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				if (!body.equalsIgnoreCase("")) {
					mPortada.setFotoCua(body);
				}
			}
		});

		// Same rule again: the last non-empty FotoApaisada element in document order is stored.
		Element fotoApaisadaB = contenido.getChild(XML.FOTO_APAISADA_B);

		fotoApaisadaB.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				if (!body.equalsIgnoreCase("")) {
					mPortada.setFotoApaisada(body);
				}
			}
		});

		Element fotoApaisadaM = contenido.getChild(XML.FOTO_APAISADA_M);

		fotoApaisadaM.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				if (!body.equalsIgnoreCase("")) {
					mPortada.setFotoApaisada(body);
				}
			}
		});

		Element fotoApaisadaA = contenido.getChild(XML.FOTO_APAISADA_A);

		fotoApaisadaA.setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				if (!body.equalsIgnoreCase("")) {
					mPortada.setFotoApaisada(body);
				}
			}
		});

		// Exceptions from fetching or parsing are printed and not rethrown. The list then keeps
		// the items completed before the failure, or stays null if the root was never reached.
		try {

			String xmlString = getStringToParser(mContext, mUrl, mClave);

			Xml.parse(xmlString, root.getContentHandler());

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Returns the parser's own list rather than a copy, and it is null until parse has reached the
	 * root element.
	 */
	public ArrayList<Portada> getListaPortadas() {
		return mListaPortadas;
	}

	/**
	 * Tag names must match the XML exactly as written, including the lowercase id and url next to
	 * the capitalized names.
	 */
	private interface XML {
		public static final String EXPORTACION = "Exportacion";
		public static final String CONTENIDO = "Contenido";
		public static final String ID = "id";
		public static final String TIPO = "Tipo";
		public static final String URL = "url";
		public static final String TITULO = "Titulo";
		public static final String ENTRADILLA = "Entradilla";
		public static final String TEXTO = "Texto";
		public static final String URL_XML = "UrlXml";
		public static final String IMAGEN_PRINCIPAL = "ImagenPrincipal";
		public static final String FOTO_FULL_B = "FotoFullB";
		public static final String FOTO_FULL_M = "FotoFullM";
		public static final String FOTO_FULL_A = "FotoFullA";
		public static final String FOTO_CUA_B = "FotoCuaB";
		public static final String FOTO_CUA_M = "FotoCuaM";
		public static final String FOTO_CUA_A = "FotoCuaA";
		public static final String FOTO_APAISADA_B = "FotoApaisadaB";
		public static final String FOTO_APAISADA_M = "FotoApaisadaM";
		public static final String FOTO_APAISADA_A = "FotoApaisadaA";
	}
}
