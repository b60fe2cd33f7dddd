// Stand-in for the EBG platform's part: a short example host that loads the plug-in and talks to the bank front.
package standin;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import kd.ebg.aqap.banks.hsurb.dc.HsurbDcMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPretreatment;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

import static java.time.format.DateTimeFormatter.BASIC_ISO_DATE;

/** Commands in README.md; bank settings take their defaults, or -DKEY=VALUE. */
public class EbgHost {
    public static void main(String[] args) throws Exception {
        System.out.print(run(args));
    }

    public static String run(String... args) throws Exception {
        HsurbDcMetaDataImpl meta = new HsurbDcMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        List<BankLoginConfig> configs = new ArrayList<>(meta.getBankLoginBanksConfig());
        configs.addAll(meta.getBankFrontConfig());
        configs.addAll(meta.getBasicConfigSupplement());
        Map<String, String> settings = new HashMap<>();
        for (BankLoginConfig config : configs) {
            String key = config.getKey().getBankConfigId();
            settings.put(key, System.getProperty(key, config.getDefaultValue()));
        }
        RequestContextUtils.setRequestContext(new RequestContext(settings));
        List<String> out = new ArrayList<>();
        switch (args[0]) {
            case "meta":
                out.add(String.join(" ", meta.getBankName(), meta.getBankVersionID(), meta.getBankVersionName()));
                for (BankLoginConfig config : configs) {
                    out.add(config.getKey().getBankConfigId() + "=" + config.getDefaultValue() + " " + config.getSourceValues());
                }
                for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
                    IBankService service = type.newInstance();
                    out.add(type.getSimpleName() + " " + service.getBizCode() + " " + service.getBizDesc());
                }
                out.add(meta.getDetailUniqueRule().toString());
                break;
            case "balance":
                IBalance balance = service(meta, IBalance.class);
                BankBalanceRequest balanceRequest = new BankBalanceRequest(new BankAcnt(args[1]), args.length > 2 ? args[2] : "CNY");
                for (BalanceInfo info : balance.parse(balanceRequest, send(() -> balance.pack(balanceRequest))).getBalances()) {
                    out.add(args[1] + " " + info.getBankCurrency() + " " + info.getCurrentBalance() + " " + info.getAvailableBalance());
                }
                break;
            case "detail":
                AbstractDetailImpl detail = (AbstractDetailImpl) service(meta, IDetail.class);
                BankDetailRequest detailRequest = new BankDetailRequest(new BankAcnt(args[1]), args[2],
                        LocalDate.parse(args[3], BASIC_ISO_DATE), LocalDate.parse(args[4], BASIC_ISO_DATE));
                do {
                    for (DetailInfo info : detail.parse(detailRequest, send(() -> detail.pack(detailRequest))).getDetails()) {
                        out.add(info.getTransDate() + " " + info.getBankDetailNo() + " " + info.getDebitAmount() + " " + info.getCreditAmount()
                                + " " + info.getBalance() + " " + info.getOppAccNo());
                    }
                } while (detail.isSupportPage() && !detail.isLastPage());
                break;
            case "pay":
            case "query":
                PaymentInfo paymentInfo = new PaymentInfo();
                paymentInfo.setPackageId(args[1]);
                BankPayRequest payRequest = new BankPayRequest(Collections.singletonList(paymentInfo));
                IPay pay = service(meta, IPretreatment.class).pretreatment(paymentInfo).newInstance();
                EBBankPayResponse response;
                if ("pay".equals(args[0])) {
                    paymentInfo.setAccNo(args[2]);
                    paymentInfo.setAccName(args[3]);
                    paymentInfo.setIncomeAccNo(args[4]);
                    paymentInfo.setIncomeAccName(args[5]);
                    paymentInfo.setAmount(new BigDecimal(args[6]));
                    paymentInfo.setCurrency("CNY");
                    paymentInfo.setSameBank(args.length < 8);
                    if (args.length > 7) {
                        paymentInfo.setIncomeCnaps(args[7]);
                        paymentInfo.setIncomeBankName(args[8]);
                    }
                    response = pay.parse(payRequest, send(() -> pay.pack(payRequest)));
                } else {
                    IQueryPay query = pay.defaultQueryClass().newInstance();
                    response = query.parse(payRequest, send(() -> query.pack(payRequest)));
                }
                for (PaymentInfo info : response.getPaymentInfos()) {
                    out.add(String.join(" ", info.getPackageId(), info.getPaymentState().name(), info.getStateMsg(), info.getBankCode(), info.getBankMsg()));
                }
                break;
            default:
                throw new IllegalArgumentException("meta | balance | detail | pay | query");
        }
        return String.join("\n", out) + "\n";
    }

    private static <T> T service(HsurbDcMetaDataImpl meta, Class<T> type) throws ReflectiveOperationException {
        for (Class<? extends IBankService> registered : meta.getBizImplClasses()) {
            if (type.isAssignableFrom(registered)) {
                return type.cast(registered.newInstance());
            }
        }
        throw new IllegalStateException("no service " + type.getSimpleName());
    }

    /** 新的银行请求流水号，打包，POST 到 http://ip:port + HttpUri，返回应答 */
    private static String send(Supplier<String> packer) throws IOException {
        RequestContextUtils.getRequestContext().setBankRequestSeq(String.valueOf(System.nanoTime()));
        String charset = RequestContextUtils.getCharset();
        byte[] body = packer.get().getBytes(charset);
        URL url = new URL("http://" + RequestContextUtils.getBankParameterValue("ip") + ":" + RequestContextUtils.getBankParameterValue("port")
                + RequestContextUtils.getBankParameterValue(HsurbDcMetaDataImpl.HttpUri));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml;charset=" + charset);
        connection.getOutputStream().write(body);
        try (InputStream in = connection.getInputStream()) {
            return new String(ByteStreams.toByteArray(in), charset);
        }
    }
}
