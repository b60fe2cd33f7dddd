/*
 * Gets a signature for a text from a signing service over a plain TCP socket. It sends the
 * certificate serial number, a newline and the text in the signing charset, half-closes the
 * socket, then reads the whole answer and returns it trimmed. Host, port, charset and serial
 * number are read from the bank parameters on each call, and every call opens its own connection.
 */
package kd.ebg.aqap.banks.hsurb.dc.services.utils;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hsurb.dc.HsurbDcMetaDataImpl;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

/**
 * 信安盒子签名：TCP 发送 客户SN、换行、签名原文（签名字符集），返回 base64 签名；以 ERROR 开头为签名失败
 */
public class SignUtils {

    public static String sign(String data) {
        String ip = RequestContextUtils.getBankParameterValue("ip");
        // A missing or non-numeric signPort makes parseInt throw NumberFormatException, which the
        // IOException handler below does not wrap.
        int port = Integer.parseInt(RequestContextUtils.getBankParameterValue("signPort"));
        String charset = RequestContextUtils.getBankParameterValue(HsurbDcMetaDataImpl.SignCharset);
        String sn = RequestContextUtils.getBankParameterValue(HsurbDcMetaDataImpl.CERTIFICATESN);
        String rsp;
        try (Socket socket = new Socket(ip, port)) {
            OutputStream out = socket.getOutputStream();
            out.write((sn + "\n" + data).getBytes(charset));
            out.flush();
            // Half-closing marks the end of the request for the service while the socket stays
            // open for the answer.
            socket.shutdownOutput();
            // toByteArray reads until end of stream, so this returns only once the service closes
            // its side.
            rsp = new String(ByteStreams.toByteArray(socket.getInputStream()), charset).trim();
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("连接签名服务失败：%s", "SignUtils_0", "ebg-aqap-banks-hsurb-dc"), e.getMessage()), e);
        }
        if (rsp.startsWith("ERROR")) {
            // A refusal is raised with the service's whole answer as the message, and no signature
            // is returned.
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("签名失败：%s", "SignUtils_1", "ebg-aqap-banks-hsurb-dc"), rsp));
        }
        return rsp;
    }
}
