package RenroVik.Serialization;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Praktische Helfertools um xml objekte aus Dateien zu deserialisieren.
 */
public class Tools {

	/**
	 * Instanziiert und entserialisiert ein Objekt aus einer XML Datei.
	 * 
	 * @param clazz   Der Typ des erstellten Objekts
	 * @param xmlFile Die Datei, aus der die Serialisierten Daten entlesen werden
	 *                sollen.
	 * @return Das aus der datei deserialisierte Objekt.
	 * @throws JAXBException
	 */
	private static <T> T unmarshal(Class<T> clazz, File xmlFile) throws JAXBException {
		// Builds the context from the package name, so every class read here must live in this
		// package together with its JAXB factory or index. A new context is created on every call.
		String packageName = clazz.getPackage().getName();
		JAXBContext jc = JAXBContext.newInstance(packageName);

		Unmarshaller u = jc.createUnmarshaller();

		// Parser ohne Aufloesung externer Entities
		XMLReader reader;
		// External general and parameter entities and external DTD loading are turned off, so a
		// document cannot pull in other files or URLs. A parser that does not recognize one of
		// these features throws a SAXException, which surfaces as a JAXBException.
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			reader = spf.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException | SAXException e) {
			throw new JAXBException(e);
		}

		// The file URI serves as the system id, so relative references resolve against the file's
		// location. clazz.cast throws ClassCastException if the root element maps to a different
		// type than requested.
		T ret = clazz.cast(u.unmarshal(new SAXSource(reader, new InputSource(xmlFile.toURI().toString()))));

		return ret;
	}

	/**
	 * Liest eine CallList aus einer XML Datei.
	 * 
	 * @param callsFile Die Datei, aus der die Call List entlesen soll.
	 * @return Die aus der Datei deserialisierte Call list.
	 * @throws JAXBException
	 */

	public static CallList readCalls(File callsFile) throws JAXBException {
		return unmarshal(CallList.class, callsFile);
	}

	/**
	 * Liest eine Testsequenz aus einer XML Datei.
	 * 
	 * @param testsFile Die Datei, aus der die Test Sequenz entlesen soll.
	 * @return Die aus der Datei deserialisierte Test Sequenz.
	 * @throws JAXBException
	 */
	public static TestSequence readTests(File testsFile) throws JAXBException {
		return unmarshal(TestSequence.class, testsFile);
	}

	/**
	 * Liest eine Configuration aus einer XML Datei.
	 * 
	 * @param guiEntrySupportFile Die Datei, aus der die Konfiguration entlesen
	 *                            soll.
	 * @return Die aus der Datei deserialisierte Konfigurations Klasse.
	 * @throws JAXBException
	 */
	public static GUIEntrySupport readGUIEntrySupport(File guiEntrySupportFile) throws JAXBException {
		return unmarshal(GUIEntrySupport.class, guiEntrySupportFile);
	}

	/**
	 * Liest die Komponenten-Metadaten aus einer XML Datei.
	 */

	public static ComponentMetaSupport readComponentMetaSupport(File componentMetaSupportFile) throws JAXBException {
		return unmarshal(ComponentMetaSupport.class, componentMetaSupportFile);
	}

}
