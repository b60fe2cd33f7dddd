/*
 * Runs each job end to end with run against a BankFront holding accounts A1 at 1000.00 and B1 at
 * 50.00, with bank parameters set as system properties. start rebuilds BankFront and resets the
 * ports, certificate SN, charset and an empty groupId before every test, so a value changed in one
 * test does not reach the next. stop shuts BankFront down afterwards. The tests cover the metadata
 * listing, payment and query states, detail paging, group routing, and error and signing paths.
 */
package kd.ebg.aqap.banks.hsurb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.EbgHost.run;

import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import kd.ebg.aqap.banks.hsurb.dc.services.payment.PaymentImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.BankFront;

/** Each job through the example host, against BankFront on free ports. */
class HsurbDcTest {
    private BankFront front;

    @BeforeEach
    void start() throws Exception {
        front = new BankFront(0, 0, ImmutableMap.of("A1", new BigDecimal("1000.00"), "B1", new BigDecimal("50.00")));
        ImmutableMap.of("ip", "localhost", "port", "" + front.getHttpPort(), "signPort", "" + front.getSignPort(),
                "certificateSN", "SN1", "charset", "GBK").forEach(System::setProperty);
        // An empty group id keeps PretreatmentImpl on PaymentImpl unless a test sets it.
        System.setProperty("groupId", "");
    }

    @AfterEach
    void stop() throws Exception {
        front.stop();
    }

    @Test
    void metadata() throws Exception {
        String meta = run("meta");
        assertTrue(meta.startsWith("安徽霍山联合村镇银行 HSURB_DC 安徽霍山联合村镇银行直联版\n"));
        assertTrue(meta.contains("\nport= []\ncharset=UTF-8 [UTF-8, GBK]\nHttpUri=/corporbankTest/httpAccess []\nsignPort=8010 []\n"));
        // Two parts mean "charset=" appears exactly once in the listing.
        assertEquals(2, meta.split("charset=").length);
        // Eight parts mean "Impl " appears seven times, since the text ends in "}\n" and not after
        // a split.
        assertEquals(8, meta.split("Impl ").length);
        assertTrue(meta.endsWith("balance=BIGDECIMAL, oppositeAccount=STRING, oppositeAccountName=STRING}\n"));
    }

    @Test
    void paymentsMoveBalancesAndQueryGivesOutcome() throws Exception {
        // Each line reads id, state, message, code and bank message. A submitted payment has empty
        // code and bank message, hence the two trailing spaces.
        assertEquals("P1 SUBMITED 交易处理中  \n", run("pay", "P1", "A1", "甲", "B1", "乙", "12.345"));
        assertEquals("P2 SUBMITED 交易处理中  \n", run("pay", "P2", "A1", "甲", "X9", "丙", "10", "313100000013", "他行"));
        // 977.66 is 1000.00 less 12.34 and 10, so 12.345 was cut to 12.34; rounding would have
        // left 977.65.
        assertEquals("A1 CNY 977.66 977.66\n", run("balance", "A1"));
        assertEquals("P1 SUCCESS 交易成功 0 交易成功\n", run("query", "P1"));
        // over the balance: unknown at once, failed on query
        assertEquals("P3 UNKNOWN 交易结果未知 E002 余额不足\n", run("pay", "P3", "B1", "乙", "A1", "甲", "500"));
        // The query turns the earlier UNKNOWN into FAIL through tranStatus 1.
        assertEquals("P3 FAIL 交易失败 1 余额不足\n", run("query", "P3"));
        // P4 was never paid, so the query's error E005 keeps it UNKNOWN.
        assertEquals("P4 UNKNOWN 交易结果未知 E005 原交易不存在\n", run("query", "P4"));
    }

    @Test
    void detailsPageBy20() throws Exception {
        // Twenty-one rows are one more than a page of 20, so the last row must come from a second
        // page.
        for (int i = 0; i < 21; i++) {
            run("pay", "D" + i, "A1", "甲", "B1", "乙", "1");
        }
        String today = LocalDate.now().toString().replace("-", "");
        String[] rows = run("detail", "A1", "CNY", today, today).split("\n");
        assertEquals(21, rows.length);
        // 979.00 is 1000.00 less 21 payments of 1.
        assertEquals(LocalDate.now() + " 41 1.00 0.00 979.00 B1", rows[20]);
    }

    @Test
    void pretreatmentPicksGroupPayment() throws Exception {
        // CBE003 refuses a payee outside the bank, CBE007 takes it
        assertEquals("G1 UNKNOWN 交易结果未知 E003 收款账户不在本行\n", run("pay", "G1", "A1", "甲", "X9", "丙", "5"));
        System.setProperty("groupId", "GRP1");
        // The same payee refused as G1 is accepted once groupId is set, because PretreatmentImpl
        // now picks CBE007.
        assertEquals("G2 SUBMITED 交易处理中  \n", run("pay", "G2", "A1", "甲", "X9", "丙", "5"));
        assertEquals("G2 SUCCESS 交易成功 0 交易成功\n", run("query", "G2"));
        // Only G2 moved money: 1000.00 less 5 is 995.00, since G1 was refused.
        assertEquals("A1 CNY 995.00 995.00\n", run("balance", "A1"));
    }

    @Test
    void errorsAndSigning() throws Exception {
        assertTrue(assertThrows(RuntimeException.class, () -> run("balance", "Z9")).getMessage().contains("E001"));
        System.setProperty("signPort", "1000");
        // The balance job is expected to succeed with signPort pointed at port 1000 instead of
        // BankFront's signing port.
        assertEquals("B1 CNY 50.00 50.00\n", run("balance", "B1"));
        System.setProperty("signPort", "" + front.getSignPort());
        System.setProperty("certificateSN", "");
        assertTrue(assertThrows(RuntimeException.class, () -> run("balance", "B1")).getMessage().contains("ERROR"));
        PaymentImpl pay = new PaymentImpl();
        BankPayRequest empty = new BankPayRequest(Collections.emptyList());
        BankPayRequest batch = new BankPayRequest(Arrays.asList(new PaymentInfo(), new PaymentInfo()));
        // PaymentImpl.pack is called directly, with no host or BankFront involved, and must refuse
        // empty and two-payment requests with these messages.
        assertEquals("付款单为空！", assertThrows(RuntimeException.class, () -> pay.pack(empty)).getMessage());
        assertEquals("不支持批量付款。", assertThrows(RuntimeException.class, () -> pay.pack(batch)).getMessage());
    }
}
