package standin.sms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Stand-in for the SMS gateway's SOAP web service SendMT that 002_sms's OneSMSServiceImpl posts
 * to. Serves http://127.0.0.1:PORT/SendMT, reads the SendMT request and answers a SendMTResponse
 * whose SendMTResult is "CID - Successfully!" for a Vietnamese mobile number in 84 form and
 * "CID - Invalid phone number" otherwise; a request it cannot read gets a SOAP fault. Sends no SMS.
 * Start: java -cp stubs/target/classes standin.sms.SmsGateway [port, default 8099]
 */
public class SmsGateway {

    private static final String ENVELOPE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body>%s"
            + "</soap12:Body></soap12:Envelope>";

    private final HttpServer server;

    public SmsGateway(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/SendMT", this::sendMT);
        server.start();
    }

    /** The port it serves on (useful when started on port 0). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void sendMT(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        String reply;
        try {
            Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body));
            String phone = request.getElementsByTagName("Phone").item(0).getTextContent();
            String cid = request.getElementsByTagName("Cid").item(0).getTextContent();
            String result = cid + (phone.matches("84[1-9][0-9]{8,9}") ? " - Successfully!" : " - Invalid phone number");
            System.out.println("SMS gateway stand-in: SendMT to " + phone + ": " + result);
            reply = "<SendMTResponse xmlns=\"http://tempuri.org/\"><SendMTResult>" + escape(result)
                    + "</SendMTResult></SendMTResponse>";
        } catch (Exception e) {
            status = 500;
            reply = "<soap12:Fault><soap12:Code><soap12:Value>soap12:Sender</soap12:Value></soap12:Code>"
                    + "<soap12:Reason><soap12:Text xml:lang=\"en\">" + escape(String.valueOf(e))
                    + "</soap12:Text></soap12:Reason></soap12:Fault>";
        }
        byte[] out = String.format(ENVELOPE, reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        SmsGateway gateway = new SmsGateway(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("SMS gateway stand-in on http://127.0.0.1:" + gateway.getPort() + "/SendMT");
    }
}
