package com.fenmetor.jpos.scalecsoem;

/**
 * Implementing this interface puts these constants in scope without qualification. The interface
 * holds DirectIO request codes, weighing state codes and touch-source codes.
 */
public interface FenmetorScaleConstants {
 
    // Weiterdie definiert dei Konstanten, die nicht von UPOS-Schnittstellendefiniert wurden. 

    // Tare: Parameter ist die Stuecklzahl, die bei Tararegistrierug auf 
    // dem Display angezeigt wird. 
    static final int BUSCI_DIO_REQUEST_TARE = 2; 

    // SaveTare: Parameter ist die Stuecklzahl, die bei Tararegistrierug auf der 
    // Kundendisplay angezeigt wird. 
    // Im Unterschied zu Request: BUSCI_DIO_REQUEST_TARE wird dem Werksdirekt 
    // durch dieses Kommando mitgeteilt, dass beim Bestaetigen der Darauf-Tarieren-
    // Meldung der Taravorgang als gespeichert zu betachten ist. Zusaetzlich wird  
    // auf dem Bediendisplay ein spezieller Bildschirm angezeigt. 
    // Das Rueckspielen der gespeicherten Tara-Woege in die Waage erfolgt durch das 
    // Steuerchassis mittels eines INT oder EXT-Datenkommandos. 
    static final int BUSCI_DIO_REQUEST_SAVE_TARE = 3; 
    
    // Stellt die Waage auf den Ruhenullpunkt 
    static final int BUSCI_DIO_REQUEST_ZERO = 4; 
    
    // Aktiviert das Versionsfenster auf dem Bediendisplay 
    static final int BUSCI_DIO_REQUEST_DISPLAY_VERSION_ON = 5; 
    // Stellt den normalen Anzeigeninhalt auf dem Bediendisplay wieder her 
    static final int BUSCI_DIO_REQUEST_DISPLAY_VERSION_OFF = 6; 
    
    // Aktiviert den Etikettiermodus 
    static final int BUSCI_DIO_REQUEST_LABELING_ON = 7; 
    // Aktiviert den normalen Modus 
    static final int BUSCI_DIO_REQUEST_LABELING_OFF = 8; 
    
    // Fordert zum Senden eines unsolizierten Abfrageobjektes ohne Parameter 
    // DT_SCALE_STATE via Datenchassis auf. 
    // Sollte das gehwnscht Abfrageobjekt derzeit nicht verfuegbar sein, wird 
    // Fehler 200-8-JE_DISABLED zurueckgeliefert 
    static final int BUSCI_DIO_REQUEST_CURRENT_SCALE_STATE = 9; 
    
    // Display piece item 
    // Anzeigen des letzten registrierten Artikels auf dem Bediendisplay 
	static final int BUSCI_DIO_REQUEST_DISPLAY_PIECE_ITEM = 10; 
	
	// Delete piece item 
	// Waegt die Waage bei nicht digitaler Waegeelektronik nach und loescht den 
	// letzten registrierten Artikel autonm 
	static final int BUSCI_DIO_REQUEST_DELETE_PIECE_ITEM = 11; 
	
	// Display piece item 
	// Anzeigen des letzten registrierten Artikels und seiner Stuecklzahl nach 
	// der Funktionstaste "PIECE" auf dem Bediendisplay 
	static final int BUSCI_DIO_REQUEST_DISPLAY_PIECE_ITEM_PIECE = 12; 
	
	// Zeigt ein Fullscreen Fenster an 
	// Wird in der Applikation gerade die Kundendisplayanzeige ausgefuehrt, 
	// weden des Fullscren Fenster nur nach der Aufruf der naechsten 
	// Kundendisplayanzeige geoefnet, wiel die Applikation keine Zeit hat um 
	// im Hintergrund daa Fullscreen Image zu erzeugen 
	static final int BUSCI_DIO_REQUEST_BLANC_SCREEN = 13;
	
	// Minimiert das Scaleservice Fenster (waagentaster) 
	static final int BUSCI_DIO_REQUEST_HIDE_WINDOW = 14; 
	
	// Maximiert das Scaleservice Fenster (waagentaster) 
	static final int BUSCI_DIO_REQUEST_SHOW_WINDOW = 15; 
	
	// Authentifizierung: ">Simulation starten<" wurde an der Authentifizierung 
	// bestaetigt. 
	// Wird vom Evolution Cashserver vor dem Bet anegeschickt. 
	static final int BUSCI_DIO_REQUEST_AUTH_INTEGRITY = 16; 
	
	/**
	 * This request code follows the integrity request (16) directly. Its value must stay distinct
	 * from every other request code.
	 */
	static final int BUSCI_DIO_REQUEST_AUTH_DEMO = 17;

	// umsetzten des evoc2 parameters in ipc-command:
	static final int BUSCI_DIO_REQUEST_SET_OPERATION_MODE = 18;
	// es werden 3 verschiedene waagenmodis untersützt:
	// "0" = selbstbedienungsmodus
	static final String BUSCI_DIO_P_SET_OPERATION_MODE_SELFSERVICE = "0";
	// "1" = etirettiererbetrieb
	static final String BUSCI_DIO_P_SET_OPERATION_MODE_LABELING = "1";
	// "2" = Bedinermodus
	static final String BUSCI_DIO_P_SET_OPERATION_MODE_OPERATOR = "2";
	// Tarierung in Prozent
	static final int BUSCI_DIO_REQUEST_PERCENT_TARE = 19; 
	// Setzen eines Fixpreisartikels
	static final int BUSCI_DIO_REQUEST_FIX = 20; 
	// Setzen des Grundpreis
	static final int BUSCI_DIO_REQUEST_SET_UNIT_PRICE_WEIGHT_UNIT = 21; 		
	// Abfrage des Grundpreis plus Basis
	static final int BUSCI_DIO_REQUEST_GET_UNIT_PRICE_WEIGHT_UNIT = 22; 		
	// Hide Operatorfenster, nur noch Statusfenster sichtbar.
	static final int BUSCI_DIO_REQUEST_HIDE_OPERATOR_WINDOW = 23; 		
	// Nach der Wiegung wird ein Etikett gedruckt bei vorheriger dauerhafter Registrierung des Grundpreis.
	static final int BUSCI_DIO_REQUEST_GRADUATED_PRICES = 24;

	// Erweiterte Parameterbergabe.
	static final int BUSCI_DIO_REQUEST_GRADUATED_PRICES_EX = 25;

	/**
	 * Request codes are not contiguous. They use 2–25, 40–41, 800, 900–907 and 2000–2001, and the
	 * gaps are unused. A new request code must not take any of these values.
	 */
	static final int BUSCI_DIO_REQUEST_GETLIBRARYVERSION = 40;
	
	static final int BUSCI_DIO_REQUEST_GETALLLIBRARIESVERSIONS = 41;

	/**
	 * This code stands alone between the 40s block and the 900s block.
	 */
	static final int BUSCI_DIO_REQUEST_CURRENT = 800;

	static final int BUSCI_DIO_REQUEST_STATE_BY_SELECTOR = 900;

	static final int BUSCI_DIO_REQUEST_SCALEINFO = 903;

	/**
	 * The 900 block has gaps: 900, 903, 906 and 907 are used, and 901, 902, 904 and 905 are not.
	 */
	static final int BUSCI_DIO_REQUEST_SET_LIMITWEIGHTEDTARE = 906;

	static final int BUSCI_DIO_REQUEST_GET_PREC_LAST_REG = 907;

	/**
	 * The 2000 block holds 2000 and 2001 only.
	 */
	static final int BUSCI_DIO_REQUEST_SET_FSD_TARE_ENABLE = 2000;

	static final int BUSCI_DIO_REQUEST_SET_XLB = 2001;

	/**
	 * This value is named as an event, not a request. Its value 401 lies outside every request
	 * range above, so it cannot be mistaken for a request code.
	 */
	static final int BUSCI_DIO_EVENT_UPDATE_DTCCS = 401;


    // Status des Wiegevorgangs 
    static final int BUSCI_STATE_VALID_WEIGHT = 0; 						// gueltiges Wiegeresultat 
    /**
     * State codes run from 0 to 14 without gaps. Only 0 is named a valid weighing. A zero reading
     * (3) and an unstable reading (4) are separate states and do not count as a valid weight.
     */
    static final int BUSCI_STATE_ERROR = 1; 							// Vom der Waagenhardware wird ein Fehlersignal geliefert! 
    static final int BUSCI_STATE_WEIGHT_UNDERFLOW = 2; 					// unter dem Wiegebereich 
    static final int BUSCI_STATE_WEIGHT_IS_ZERO = 3; 					// Waage melde null 
    static final int BUSCI_STATE_WEIGHT_NOT_STABLE = 4; 				// Waage meldet instabiles Wiegeergebnis 
    static final int BUSCI_STATE_WEIGHT_OVERFLOW = 5; 					// ueber dem Wiegebereich 
    static final int BUSCI_STATE_WEIGHT_OVER_ZERO_SETRANGE = 6; 		// ueber dem Nullstellbereich 
    static final int BUSCI_STATE_WEIGHT_UNDER_ZERO_SETRANGE = 7; 		// unter dem Nullstellbereich 
    static final int BUSCI_STATE_SCALE_IN_CALIBRATION_MODE = 8; 		// spezielles Fehlerbild, waage im Eishmodus
    static final int BUSCI_STATE_TILT_OVERFLOW = 9; 					// mechanische Daten-Ueberlastwaage
    static final int BUSCI_STATE_LOAD_CIRCUIT = 10; 					// wiegeelektronik hat Fehler bei Lastzellenueberpruefung gemeldet!
    static final int BUSCI_STATE_DISPLAY_BLANK_MODE = 11; 				// Waage Kundendisplay im Stand-By Modus
    static final int BUSCI_STATE_IN_NW_MODE = 12; 						// Waage im Nearzero Modus, bei diesem Zustand kann sich der Nearzero Setbereich erneut aendern
    static final int BUSCI_STATE_REG_FIXED = 13; 				// Tara wurde durch die Funktion Tarafixieren auf dem Digitalen-Teil in der Lastzellen Hardware abgespeichert
    static final int BUSCI_STATE_UNLOAD_SCALE = 14; 						// Waage muss entlastet werden
    
	
    /**
     * Touch-source codes 0–4 overlap the state codes numerically but form their own set. They must
     * never be compared with a weighing state. Code 0 is the value for an unknown source.
     */
    static final int POSSCALE_NOFIELD_TOUCH = 0; 						// keine touchinput source bekannt
    static final int POSSCALE_TAREFIELD_TOUCH = 1; 						// touchinput erfolgte auf dem Tarefeld
    static final int POSSCALE_WEIGHTFIELD_TOUCH = 2; 					// touchinput erfolgte auf dem Gewichtfeld
    static final int POSSCALE_BASEFIELD_TOUCH = 3; 						// touchinput erfolgte auf dem Grundpreisfeld
    static final int POSSCALE_PRICEFIELD_TOUCH = 4; 					// touchinput erfolgte auf dem Stuecklpreisfeld
    
}
