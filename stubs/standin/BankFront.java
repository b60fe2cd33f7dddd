// Stand-in for the bank front machine and its sign box, in memory, for trying the plug-in; not the bank's.
package standin;

import com.google.common.io.ByteStreams;
import com.google.common.primitives.Bytes;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class BankFront {
    private final Map<String, BigDecimal> balances = new HashMap<>();
    private final Map<String, List<Element>> rows = new HashMap<>();
    private final Map<String, String[]> statuses = new HashMap<>();
    private final KeyPair keyPair;
    private final HttpServer http;
    private final ServerSocket signBox;
    private int hostSeqNb;

    public BankFront(int httpPort, int signPort, Map<String, BigDecimal> accounts) throws Exception {
        balances.putAll(accounts);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        signBox = new ServerSocket(signPort);
        new Thread(this::signLoop).start();
        http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws Exception {
        Map<String, BigDecimal> accounts = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            String[] account = args[i].split("=");
            accounts.put(account[0], new BigDecimal(account[1]));
        }
        new BankFront(Integer.parseInt(args[0]), Integer.parseInt(args[1]), accounts);
        System.out.println("BankFront " + accounts);
    }

    public int getHttpPort() { return http.getAddress().getPort(); }
    public int getSignPort() { return signBox.getLocalPort(); }

    public void stop() throws IOException {
        http.stop(0);
        signBox.close();
    }

    /** 签名盒子：收 SN、换行、原文，回 base64 的 SHA256withRSA 签名；SN 为空时回 ERROR */
    private void signLoop() {
        while (!signBox.isClosed()) {
            try (Socket socket = signBox.accept()) {
                byte[] request = ByteStreams.toByteArray(socket.getInputStream());
                int newline = Bytes.indexOf(request, (byte) '\n');
                String answer = "ERROR certificate SN is empty";
                if (newline > 0) {
                    Signature signature = Signature.getInstance("SHA256withRSA");
                    signature.initSign(keyPair.getPrivate());
                    signature.update(request, newline + 1, request.length - newline - 1);
                    answer = Base64.getEncoder().encodeToString(signature.sign());
                }
                socket.getOutputStream().write(answer.getBytes(StandardCharsets.US_ASCII));
            } catch (Exception e) {
                if (!signBox.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 前置机：报文为 交易码|#XML，按请求 Content-Type 的字符集读写 */
    private void handle(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String charset = type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "UTF-8";
        String request = new String(ByteStreams.toByteArray(exchange.getRequestBody()), charset);
        String code = request.substring(0, request.indexOf("|#"));
        Element param = JDomUtils.string2Root(request.substring(code.length() + 2), charset).getChild("opReq").getChild("ReqParam");
        Element opRep = new Element("opRep");
        JDomUtils.addChild(opRep, "opName", code);
        Element result = new Element("opResult");
        JDomUtils.addChild(result, "errorCode", "");
        answer(code, param, opRep, result);
        String xml = JDomUtils.root2StringNoIndentLineNoSeparator(new Element("QLBankData").addContent(opRep.addContent(result)), charset);
        byte[] body = (code + "|#" + xml).getBytes(charset);
        exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=" + charset);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private void answer(String code, Element param, Element opRep, Element result) {
        String account = param.getChildText("accountNo");
        String serialNo = param.getChildText("serialNo");
        if ("CBE002".equals(code)) {
            if (!balances.containsKey(account)) {
                fail(result, "E001", "账户不存在");
                return;
            }
            JDomUtils.addChild(result, "accountNo", account);
            JDomUtils.addChild(result, "currencyType", param.getChildText("currencyType"));
            JDomUtils.addChild(result, "balance", balances.get(account).toPlainString());
            JDomUtils.addChild(result, "balanceAvailable", balances.get(account).toPlainString());
        } else if ("CBE006".equals(code)) {
            List<Element> matched = new ArrayList<>();
            for (Element row : rows.getOrDefault(account, new ArrayList<>())) {
                String date = row.getChildText("transferDate");
                if (date.compareTo(param.getChildText("beginDate")) >= 0 && date.compareTo(param.getChildText("endDate")) <= 0) {
                    matched.add(row.clone());
                }
            }
            JDomUtils.addChild(opRep, "turnPageTotalQnt", String.valueOf(matched.size()));
            int from = Math.min(Integer.parseInt(param.getChildText("turnPageBgnPos")) - 1, matched.size());
            int to = Math.min(from + Integer.parseInt(param.getChildText("turnPageShowQnt")), matched.size());
            result.addContent(new Element("list").addContent(matched.subList(from, to)));
        } else if (code.matches("CBE00[347]")) {
            String payer = param.getChildText("payAccount");
            String payee = param.getChildText("recAccount");
            BigDecimal amount = new BigDecimal(param.getChildText("tranAmt"));
            if (!balances.containsKey(payer)) {
                fail(result, "E001", "付款账户不存在");
            } else if (amount.compareTo(balances.get(payer)) > 0) {
                fail(result, "E002", "余额不足");
            } else if ("CBE003".equals(code) && !balances.containsKey(payee)) {
                fail(result, "E003", "收款账户不在本行");
            } else if ("CBE007".equals(code) && StringUtils.isEmpty(param.getChildText("groupId"))) {
                fail(result, "E004", "集团编号为空");
            } else {
                post(payer, "D", amount.negate(), payee, param.getChildText("recAccountName"), param);
                if (balances.containsKey(payee)) {
                    post(payee, "C", amount, payer, param.getChildText("payAccountName"), param);
                }
            }
            String error = result.getChildText("errorMessage");
            statuses.put(serialNo, error == null ? new String[]{"0", "交易成功"} : new String[]{"1", error});
            JDomUtils.addChild(result, "serialNo", serialNo);
        } else if (code.matches("CBE00[58]")) {
            String[] status = statuses.get(serialNo);
            if (status == null) {
                fail(result, "E005", "原交易不存在");
                return;
            }
            JDomUtils.addChild(result, "serialNo", serialNo);
            JDomUtils.addChild(result, "tranStatus", status[0]);
            JDomUtils.addChild(result, "tranMsg", status[1]);
        }
    }

    private void post(String account, String loanFlag, BigDecimal amount, String opposite, String oppositeName, Element param) {
        BigDecimal balance = balances.merge(account, amount, BigDecimal::add);
        Element row = new Element("row");
        JDomUtils.addChild(row, "transferDate", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        JDomUtils.addChild(row, "hostSeqNb", String.valueOf(++hostSeqNb));
        JDomUtils.addChild(row, "currencyType", param.getChildText("currencyType"));
        JDomUtils.addChild(row, "loanFlag", loanFlag);
        JDomUtils.addChild(row, "cadDebit", amount.signum() < 0 ? amount.negate().toPlainString() : "0.00");
        JDomUtils.addChild(row, "cadCredit", amount.signum() > 0 ? amount.toPlainString() : "0.00");
        JDomUtils.addChild(row, "balance", balance.toPlainString());
        JDomUtils.addChild(row, "oppositeAccount", opposite);
        JDomUtils.addChild(row, "oppositeAccountName", oppositeName);
        JDomUtils.addChild(row, "remark", param.getChildText("remark"));
        rows.computeIfAbsent(account, key -> new ArrayList<>()).add(row);
    }

    private static void fail(Element result, String errorCode, String errorMessage) {
        result.getChild("errorCode").setText(errorCode);
        JDomUtils.addChild(result, "errorMessage", errorMessage);
    }
}
