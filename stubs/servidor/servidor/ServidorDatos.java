/*
 * Stand-in for the airport data servers that the app downloads its XML from (each package's
 * RecuperaDatos names one), which can't be reached from here. It answers their seven .asp paths
 * on this machine from aeropuertos.txt beside it, computing every answer from the request. The
 * app's addresses stay as they are: the JVM's HTTP proxy setting (http.proxyHost=localhost,
 * http.proxyPort=PORT) sends the requests here, and they are routed by path, the host ignored.
 *
 * Alone, from the project's root: java stubs/servidor/servidor/ServidorDatos.java PORT
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServidorDatos {

	/** One line of aeropuertos.txt. */
	record Aeropuerto(String icao, String nombre, String ciudad, String pais, double latitud,
			double longitud, String elevacion, ZoneId zona, String metar, String taf, List<String> notams) {
	}

	private static final DateTimeFormatter HORA = DateTimeFormatter.ofPattern("HH:mm");

	private final Map<String, Aeropuerto> aeropuertos = new HashMap<>();

	private ServidorDatos() throws IOException {
		for (String linea : Files.readAllLines(Paths.get("stubs/servidor/servidor/aeropuertos.txt"))) {
			if (linea.isBlank() || linea.startsWith("#"))
				continue;
			String[] c = linea.split("\\|");
			aeropuertos.put(c[0], new Aeropuerto(c[0], c[1], c[2], c[3], Double.parseDouble(c[4]),
					Double.parseDouble(c[5]), c[6], ZoneId.of(c[7]), c[8], c[9], List.of(c).subList(10, c.length)));
		}
	}

	/** Starts the stand-in on the loopback address at puerto; stop() ends it. */
	public static HttpServer arranca(int puerto) throws IOException {
		ServidorDatos datos = new ServidorDatos();
		HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		servidor.createContext("/", datos::responde);
		servidor.start();
		return servidor;
	}

	public static void main(String[] args) throws IOException {
		arranca(Integer.parseInt(args[0]));
		System.out.println("Data server stand-in on localhost:" + args[0]);
	}

	private void responde(HttpExchange intercambio) throws IOException {
		Map<String, String> parametros = new HashMap<>();
		String consulta = intercambio.getRequestURI().getRawQuery();
		for (String par : consulta == null ? new String[0] : consulta.split("&")) {
			String[] kv = par.split("=", 2);
			parametros.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		Aeropuerto a = aeropuertos.get(parametros.getOrDefault("icao", "").toUpperCase(Locale.ROOT));
		boolean es = "ES".equals(parametros.get("idioma"));
		List<String[]> filas;
		String[] campos = {"clave", "valor"};
		switch (intercambio.getRequestURI().getPath()) {
		case "/aeropuertos/icao.asp":
			campos = new String[] {"icao", "localizacion"};
			filas = busca(parametros.getOrDefault("localizacion", ""));
			break;
		case "/aeropuertos/aeropuertosgeneral.asp":
			filas = a == null ? null : general(a);
			break;
		case "/aeropuertos/metartafdecoder.asp":
			filas = a == null ? null : metarTaf(a);
			break;
		case "/aeropuertos/notams.asp":
			campos = new String[] {"notam"};
			filas = new ArrayList<>();
			for (String notam : a == null ? List.<String>of() : a.notams())
				filas.add(new String[] {notam});
			break;
		case "/aeropuertos/aeropuertosmapa.asp":
			campos = new String[] {"nombre", "latitud", "longitud"};
			filas = a == null ? null : List.<String[]>of(new String[] {a.nombre(),
					String.valueOf(a.latitud()), String.valueOf(a.longitud())});
			break;
		case "/aeropuertos/solyluna.asp":
			filas = a == null ? null : solYLuna(a, es);
			break;
		case "/aeropuertos/zonahoraria.asp":
			filas = a == null ? null : zonaHoraria(a, es);
			break;
		default:
			intercambio.sendResponseHeaders(404, -1);
			intercambio.close();
			return;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<datos>\n");
		if (filas == null || filas.isEmpty())
			xml.append("<registro><").append(campos[0]).append(">N</").append(campos[0]).append("></registro>\n");
		else
			for (String[] fila : filas) {
				xml.append("<registro>");
				for (int i = 0; i < campos.length; i++)
					xml.append('<').append(campos[i]).append('>').append(escapa(fila[i])).append("</").append(campos[i]).append('>');
				xml.append("</registro>\n");
			}
		byte[] cuerpo = xml.append("</datos>\n").toString().getBytes(StandardCharsets.UTF_8);
		intercambio.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		intercambio.sendResponseHeaders(200, cuerpo.length);
		try (OutputStream salida = intercambio.getResponseBody()) {
			salida.write(cuerpo);
		}
	}

	private static String escapa(String texto) {
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Lower case, accents dropped: "San Sebastián" matches "san sebastian". */
	private static String normaliza(String texto) {
		return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
	}

	/** Every airport whose name, city or country holds each word of texto. */
	private List<String[]> busca(String texto) {
		List<String[]> filas = new ArrayList<>();
		String[] palabras = normaliza(texto).trim().split("[+\\s]+");
		if (palabras[0].isEmpty())
			return filas;
		for (Aeropuerto a : aeropuertos.values()) {
			boolean coincide = true;
			for (String palabra : palabras)
				coincide &= normaliza(a.nombre()).contains(palabra) || normaliza(a.ciudad()).contains(palabra)
						|| normaliza(a.pais()).contains(palabra);
			if (coincide)
				filas.add(new String[] {a.icao(), a.nombre() + " (" + a.ciudad() + ", " + a.pais() + ")"});
		}
		filas.sort((x, y) -> x[0].compareTo(y[0]));
		return filas;
	}

	private static List<String[]> general(Aeropuerto a) {
		return List.of(new String[] {"Nombre", a.nombre()}, new String[] {"Ciudad", a.ciudad()},
				new String[] {"País", a.pais()}, new String[] {"Código OACI", a.icao()},
				new String[] {"Latitud", String.format(Locale.ROOT, "%.4f", a.latitud())},
				new String[] {"Longitud", String.format(Locale.ROOT, "%.4f", a.longitud())},
				new String[] {"Elevación", a.elevacion() + " m"});
	}

	private static final Pattern VIENTO = Pattern.compile("(\\d{3}|VRB)(\\d{2,3})(?:G(\\d{2,3}))?(KT|MPS)");
	private static final Pattern NUBES = Pattern.compile("(FEW|SCT|BKN|OVC)(\\d{3})(CB|TCU)?");
	private static final Map<String, String> CUBIERTA = Map.of("FEW", "Pocas", "SCT", "Dispersas",
			"BKN", "Fragmentadas", "OVC", "Cubierto");

	/** The METAR decoded group by group, then the TAF as it is. */
	private static List<String[]> metarTaf(Aeropuerto a) {
		List<String[]> filas = new ArrayList<>();
		filas.add(new String[] {"METAR", a.metar()});
		String[] grupos = a.metar().split(" ");
		for (int i = 2; i < grupos.length; i++) {
			String g = grupos[i];
			Matcher m;
			if (g.matches("\\d{6}Z"))
				filas.add(new String[] {"Día y hora (UTC)", "Día " + g.substring(0, 2) + ", " + g.substring(2, 4) + ":" + g.substring(4, 6)});
			else if ((m = VIENTO.matcher(g)).matches()) {
				String unidad = " " + m.group(4).toLowerCase(Locale.ROOT);
				filas.add(new String[] {"Viento", (m.group(1).equals("VRB") ? "Variable" : m.group(1) + "°") + ", "
						+ Integer.parseInt(m.group(2)) + unidad
						+ (m.group(3) == null ? "" : ", rachas de " + Integer.parseInt(m.group(3)) + unidad)});
			} else if (g.matches("\\d{3}V\\d{3}"))
				filas.add(new String[] {"Dirección variable", g.substring(0, 3) + "° a " + g.substring(4) + "°"});
			else if (g.equals("9999") || g.equals("CAVOK"))
				filas.add(new String[] {"Visibilidad", "10 km o más"});
			else if (g.matches("\\d{4}"))
				filas.add(new String[] {"Visibilidad", Integer.parseInt(g) + " m"});
			else if (g.matches("P?\\d+SM"))
				filas.add(new String[] {"Visibilidad", g.replace("P", "más de ").replace("SM", " millas")});
			else if ((m = NUBES.matcher(g)).matches())
				filas.add(new String[] {"Nubes", CUBIERTA.get(m.group(1)) + " a " + Integer.parseInt(m.group(2)) * 100 + " ft"
						+ (m.group(3) == null ? "" : " " + m.group(3))});
			else if (g.matches("M?\\d{2}/M?\\d{2}")) {
				String[] t = g.replace('M', '-').split("/");
				filas.add(new String[] {"Temperatura", Integer.parseInt(t[0]) + " °C"});
				filas.add(new String[] {"Punto de rocío", Integer.parseInt(t[1]) + " °C"});
			} else if (g.matches("Q\\d{4}"))
				filas.add(new String[] {"QNH", Integer.parseInt(g.substring(1)) + " hPa"});
			else if (g.matches("A\\d{4}"))
				filas.add(new String[] {"QNH", g.substring(1, 3) + "." + g.substring(3) + " inHg"});
			else if (g.equals("NOSIG"))
				filas.add(new String[] {"Tendencia", "Sin cambios significativos"});
			else
				filas.add(new String[] {"Tiempo presente", g});
		}
		filas.add(new String[] {"TAF", a.taf()});
		return filas;
	}

	private static final double RAD = Math.PI / 180;

	/** Sunrise, sunset and day length today at the airport, then the moon's phase. */
	private static List<String[]> solYLuna(Aeropuerto a, boolean es) {
		// Sunrise equation: days since J2000 at the airport's mean solar noon.
		long dia = LocalDate.now(a.zona()).toEpochDay() - 10957;
		double j = dia - a.longitud() / 360;
		double m = (357.5291 + 0.98560028 * j) % 360;
		double c = 1.9148 * Math.sin(m * RAD) + 0.02 * Math.sin(2 * m * RAD) + 0.0003 * Math.sin(3 * m * RAD);
		double lambda = (m + c + 180 + 102.9372) % 360;
		double transito = 2451545.0 + j + 0.0053 * Math.sin(m * RAD) - 0.0069 * Math.sin(2 * lambda * RAD);
		double declinacion = Math.asin(Math.sin(lambda * RAD) * Math.sin(23.4397 * RAD));
		double omega = Math.acos((Math.sin(-0.833 * RAD) - Math.sin(a.latitud() * RAD) * Math.sin(declinacion))
				/ (Math.cos(a.latitud() * RAD) * Math.cos(declinacion))) / RAD;
		ZonedDateTime salida = juliano(transito - omega / 360).atZone(a.zona());
		ZonedDateTime puesta = juliano(transito + omega / 360).atZone(a.zona());
		Duration duracion = Duration.between(salida, puesta);

		// Moon: age since a known new moon, over the synodic month.
		double edad = ((Instant.now().getEpochSecond() - 947182440) / 86400.0) % 29.530588853;
		double iluminacion = (1 - Math.cos(2 * Math.PI * edad / 29.530588853)) / 2;
		String[] fases = es
				? new String[] {"Luna nueva", "Luna creciente", "Cuarto creciente", "Gibosa creciente", "Luna llena",
						"Gibosa menguante", "Cuarto menguante", "Luna menguante"}
				: new String[] {"New moon", "Waxing crescent", "First quarter", "Waxing gibbous", "Full moon",
						"Waning gibbous", "Last quarter", "Waning crescent"};
		String fase = fases[(int) Math.round(edad / 29.530588853 * 8) % 8];
		return List.of(new String[] {es ? "Salida del sol" : "Sunrise", salida.format(HORA)},
				new String[] {es ? "Puesta del sol" : "Sunset", puesta.format(HORA)},
				new String[] {es ? "Duración del día" : "Day length", duracion.toHours() + " h " + duracion.toMinutesPart() + " min"},
				new String[] {es ? "Fase lunar" : "Moon phase", fase},
				new String[] {es ? "Iluminación" : "Illumination", Math.round(iluminacion * 100) + " %"});
	}

	private static Instant juliano(double fecha) {
		return Instant.ofEpochSecond(Math.round((fecha - 2440587.5) * 86400));
	}

	/** The airport's zone now: name, offset from UTC, local time, summer time. */
	private static List<String[]> zonaHoraria(Aeropuerto a, boolean es) {
		ZonedDateTime ahora = ZonedDateTime.now(a.zona());
		boolean verano = a.zona().getRules().isDaylightSavings(ahora.toInstant());
		return List.of(new String[] {es ? "Zona horaria" : "Time zone", a.zona().getId()},
				new String[] {es ? "Diferencia con UTC" : "UTC offset", ahora.getOffset().getId().replace("Z", "+00:00")},
				new String[] {es ? "Fecha y hora local" : "Local date and time",
						ahora.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))},
				new String[] {es ? "Horario de verano" : "Summer time", verano ? (es ? "Sí" : "Yes") : "No"});
	}
}
