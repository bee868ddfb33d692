/*
 * Turns an RSS feed into a list of Noticia objects. parse() first registers android.sax listeners
 * on the rss/channel/item paths, then gets the feed text from getStringToParser (a fresh download,
 * or else the copy stored under clave) and runs Xml.parse over it. The listeners share mutable
 * fields: opening channel creates a new list, opening item creates the current Noticia, the child
 * elements fill it, and closing item appends it. getListaNoticias reads the result afterwards, so
 * parse() must run first.
 */
package es.elnefen.xml.parsers;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import es.elnefen.model.image.Image;
import es.elnefen.model.rss.Noticia;
import es.elnefen.xml.parsers.base.AbstractParser;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Turns an RSS 2.0 feed (rss/channel/item) into a list of Noticia objects using android.sax path
 * listeners, as PortadaParser does.
 */
public class RssParser extends AbstractParser {

	/**
	 * Replaced by an empty list whenever a channel opens. An item joins it only when its closing
	 * tag is reached.
	 */
	private ArrayList<Noticia> mListaNoticias;
	/**
	 * Every child listener writes into this object. It relies on the item start listener having
	 * run first, which the path nesting guarantees.
	 */
	private Noticia mNoticia;
	private Context mContext;
	private String mUrl;
	private String mClave;

	public RssParser(Context context, String url, String clave) {
		mContext = context;
		mUrl = url;
		mClave = clave;
	}

	public void parse() {

		RootElement root = new RootElement(XML.RSS);

		Element channel = root.getChild(XML.CHANNEL);

		channel.setStartElementListener(new StartElementListener() {

			@Override
			public void start(Attributes attributes) {
				mListaNoticias = new ArrayList<Noticia>();
			}
		});

		Element item = channel.getChild(XML.ITEM);

		item.setStartElementListener(new StartElementListener() {

			@Override
			public void start(Attributes attributes) {
				mNoticia = new Noticia();
			}
		});

		item.setEndElementListener(new EndElementListener() {

			@Override
			public void end() {
				mListaNoticias.add(mNoticia);
			}
		});

		item.getChild(XML.TITLE).setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				mNoticia.setTitulo(body);
			}
		});

		item.getChild(XML.LINK).setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				mNoticia.setUrl(body);
			}
		});

		item.getChild(XML.DESCRIPTION).setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				mNoticia.setEntradilla(body);
			}
		});

		// Matched by namespace URI plus local name, not by prefix. The full text is taken only
		// when NS_CONTENT equals the namespace the feed declares.
		item.getChild(XML.NS_CONTENT, XML.ENCODED).setEndTextElementListener(new EndTextElementListener() {

			@Override
			public void end(String body) {
				mNoticia.setTexto(body);
			}
		});

		// The photo and the gallery come as url attributes: the enclosure is the main photo and
		// each media:content one image of the gallery, in document order.
		item.getChild(XML.ENCLOSURE).setStartElementListener(new StartElementListener() {

			@Override
			public void start(Attributes attributes) {
				mNoticia.setFotoFull(attributes.getValue("", XML.URL));
			}
		});

		// A repeated URL is added again as another Image; duplicates are not merged.
		item.getChild(XML.NS_MEDIA, XML.CONTENT).setStartElementListener(new StartElementListener() {

			@Override
			public void start(Attributes attributes) {
				Image image = new Image();
				image.setFotoFull(attributes.getValue("", XML.URL));
				mNoticia.getImagenes().add(image);
			}
		});

		// As in PortadaParser, exceptions are only printed and the list keeps what was read.
		try {

			String xmlString = getStringToParser(mContext, mUrl, mClave);

			// Text listeners fire on each end tag. Fields whose element is absent from an item
			// keep whatever Noticia starts with.
			Xml.parse(xmlString, root.getContentHandler());

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Returns null before parse() has run.
	 */
	public ArrayList<Noticia> getListaNoticias() {
		return mListaNoticias;
	}

	/**
	 * The two NS_ values must match the feed's declared namespaces exactly, since prefixes are
	 * never compared.
	 */
	private interface XML {
		public static final String NS_CONTENT = "http://purl.org/rss/1.0/modules/content/";
		public static final String NS_MEDIA = "http://search.yahoo.com/mrss/";
		public static final String RSS = "rss";
		public static final String CHANNEL = "channel";
		public static final String ITEM = "item";
		public static final String TITLE = "title";
		public static final String LINK = "link";
		public static final String DESCRIPTION = "description";
		public static final String ENCODED = "encoded";
		public static final String ENCLOSURE = "enclosure";
		public static final String CONTENT = "content";
		public static final String URL = "url";
	}
}
