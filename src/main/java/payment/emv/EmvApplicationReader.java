/*
 * Reads a payment card over a CardTransceiver with EMV-style APDUs and collects the results in
 * cardInfo. readApplications starts the session: it selects the directory named by ppseAid, builds
 * a list of candidate application ids from the reply, and calls selectApplication on each one.
 * selectApplication selects that application, sends GET PROCESSING OPTIONS through buildGpoCommand
 * and passes the reply to readRecords. readRecords reads the record ranges listed in that reply
 * until CardAuthenticator.parseCardData reports card data. parseHolderAndExpiry and parseCardData
 * both write into the one cardInfo object, so its contents build up across these calls.
 */
package payment.emv;

import app.model.CardHolder;
import app.model.Counts;
import app.model.Encoding;
import app.model.TagAndLength;
import app.model.TypedValue2;

import app.card.tlv.TagDefaults;
import app.card.tlv.TagRegistry;

import apdu.Command;
import apdu.StatusWord;

import emv.ApduResponses;
import emv.CardAuthenticator;
import emv.CardTransceiver;
import emv.RecordCounter;
import emv.TlvParser;

import text.StringBuilderFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import pl.teldator.autopay.sdk.views.paymentcard.reader.nfc.nfccardreader.exception.CommunicationException;
import pl.teldator.autopay.sdk.views.paymentcard.reader.nfc.nfccardreader.exception.TlvException;

public final class EmvApplicationReader {
    /**
     * Bytes of the directory name sent as the data field of the first SELECT in readApplications.
     */
    public static final byte[] ppseAid = "2PAY.SYS.DDF01".getBytes();
    /**
     * Created once per reader and filled in place by the parse steps; read it after
     * readApplications returns.
     */
    public final CardHolder cardInfo;
    public final CardTransceiver transceiver;

    public EmvApplicationReader(CardTransceiver transceiver) {
        this.transceiver = transceiver;
        this.cardInfo = new CardHolder();
    }

    /**
     * Splits the name at "/", surname first. For example "DOE/JOHN" gives lastName "DOE" and firstName
     * "JOHN". A name with no slash or several slashes leaves cardInfo unchanged.
     */
    public final void parseHolderAndExpiry(byte[] data) {
        CardHolder cardHolder = this.cardInfo;
        // When the cardholder-name tag lookup gives null, nothing changes. The bytes are decoded
        // with the platform default charset.
        byte[] holderName = TlvParser.getValue(data, Collections.singletonList(TagRegistry.cardholderName));
        if (holderName != null) {
            String[] split = new String(holderName).trim().split("/");
            if (split.length == 2) {
                String trim = split[0].trim();
                cardHolder.lastName = trim;
                cardHolder.firstName = split[1].trim();
            }
        }
    }

    /**
     * Returns true only when some candidate application is selected and yields card data. A failed
     * directory SELECT, a failed record read or an empty candidate list gives false.
     */
    public final boolean readApplications() throws CommunicationException {
        Command select = Command.SELECT;
        byte[] aid = ppseAid;
        int selectClazz = select.getClazz();
        int selectInstruction = select.getInstruction();
        int selectP1 = select.getP1();
        int aidLength = aid == null ? 0 : aid.length;
        // The layout is CLA, INS, P1, P2 = 0, Lc, data, Le. For the 14-byte directory name the
        // array is 14 + 5 + 1 = 20 bytes, with Lc at index 4 and Le at index 19. With no data it
        // would be 5 bytes, with Le at index 4.
        byte[] selectCommand = new byte[(aid != null && aid.length != 0 ? aid.length + 5 : 4) + 1];
        selectCommand[0] = (byte) selectClazz;
        selectCommand[1] = (byte) selectInstruction;
        selectCommand[2] = (byte) selectP1;
        selectCommand[3] = (byte) 0;
        int leIndex = 4;
        if (aid != null && aid.length != 0) {
            selectCommand[4] = (byte) aidLength;
            System.arraycopy(aid, 0, selectCommand, 5, aid.length);
            leIndex = aid.length + 5;
        }
        // Le of 0 asks for the whole response
        selectCommand[leIndex] = (byte) 0;
        byte[] transceive = this.transceiver.transceive(selectCommand);
        if (ApduResponses.hasStatus(transceive, StatusWord.SW_9000)) {
            byte[] sfiValue = TlvParser.getValue(transceive, Collections.singletonList(TagRegistry.sfi));
            // When the reply names an SFI, the candidates come from record 1 of that file; without
            // one, they are parsed straight from the SELECT reply.
            if (sfiValue != null) {
                int sfi = RecordCounter.toInt(sfiValue);
                CardTransceiver cardTransceiver = this.transceiver;
                Command command = Command.READ_RECORD;
                int clazz = command.getClazz();
                int instruction = command.getInstruction();
                byte[] readCommand = new byte[5];
                readCommand[0] = (byte) clazz;
                readCommand[1] = (byte) instruction;
                readCommand[2] = (byte) 1;
                // P2 holds the SFI in the top five bits and 4 in the low three, which marks P1 as
                // a record number; SFI 1 gives 0x0C.
                readCommand[3] = (byte) ((sfi << 3) | 4);
                readCommand[4] = (byte) (0 + 0);
                transceive = cardTransceiver.transceive(readCommand);
                if (ApduResponses.hasStatus(transceive, StatusWord.SW_6C)) {
                    // resend with the length the card asked for
                    byte[] retryCommand = new byte[5];
                    retryCommand[0] = (byte) command.getClazz();
                    retryCommand[1] = (byte) command.getInstruction();
                    retryCommand[2] = readCommand[2];
                    retryCommand[3] = readCommand[3];
                    // SW2, the final byte of the 6C reply, becomes Le, while P1 and P2 are copied
                    // so the same record is requested again.
                    retryCommand[4] = transceive[transceive.length - 1];
                    transceive = this.transceiver.transceive(retryCommand);
                }
            }
            // transceive now holds the record reply, or the SELECT reply when there was no SFI, so
            // this one check covers both paths.
            if (ApduResponses.hasStatus(transceive, StatusWord.SW_9000)) {
                ArrayList arrayList = new ArrayList();
                Iterator it = TlvParser.getTlvList(transceive, Arrays.asList(new Encoding[]{TagRegistry.aid, TagRegistry.kernelId})).iterator();
                while (it.hasNext()) {
                    TypedValue2 tlv = (TypedValue2) it.next();
                    // An AID is added as it is. A kernel id is appended to the previous entry, and
                    // the joined bytes are added as an extra candidate while the plain AID stays
                    // in the list. For example, AID A0 00 followed by kernel 02 gives candidates
                    // A0 00 and A0 00 02, tried in that order.
                    if (tlv.type != TagRegistry.kernelId || arrayList.size() == 0) {
                        arrayList.add(tlv.bytes);
                    } else {
                        byte[] joined = new byte[(tlv.bytes.length + ((byte[]) arrayList.get(arrayList.size() - 1)).length)];
                        System.arraycopy(arrayList.get(arrayList.size() - 1), 0, joined, 0, ((byte[]) arrayList.get(arrayList.size() - 1)).length);
                        System.arraycopy(tlv.bytes, 0, joined, ((byte[]) arrayList.get(arrayList.size() - 1)).length, tlv.bytes.length);
                        arrayList.add(joined);
                    }
                }
                Iterator it2 = arrayList.iterator();
                boolean selected = false;
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    byte[] applicationId = (byte[]) it2.next();
                    byte[] label = TlvParser.getValue(transceive, Collections.singletonList(TagRegistry.applicationLabel));
                    if (label != null) {
                        new String(label);
                    }
                    // The loop stops at the first candidate that selectApplication accepts.
                    selected = selectApplication(applicationId);
                    if (selected) {
                        break;
                    }
                }
                if (!selected) {
                    this.cardInfo.getClass();
                }
                return selected;
            }
        }
        return false;
    }

    /**
     * Turns the PDOL into tag-length pairs and builds the command data: the command-template tag,
     * one total-length byte, then a default value from TagDefaults for each pair. It then sends
     * this as a GPO command and returns the card's reply unchecked.
     */
    public final byte[] buildGpoCommand(byte[] pdol, CardTransceiver cardTransceiver) throws CommunicationException {
        ArrayList arrayList = new ArrayList();
        if (pdol != null) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(pdol);
            while (byteArrayInputStream.available() > 0) {
                // Each entry needs at least two bytes left; a single trailing byte raises
                // TlvException.
                if (byteArrayInputStream.available() >= 2) {
                    Encoding tag = TlvParser.findTag(TlvParser.readTagIdBytes(byteArrayInputStream));
                    arrayList.add(new TagAndLength(tag, TlvParser.readTagLength(byteArrayInputStream)));
                } else {
                    throw new TlvException(StringBuilderFactory.create("Data length < 2 : ").append(byteArrayInputStream.available()).toString());
                }
            }
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byteArrayOutputStream.write(TagRegistry.commandTemplate.tagBytes);
            int i = 0;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                i += ((TagAndLength) it.next()).length;
            }
            // The total is the sum of the declared lengths, for example 4 + 2 + 1 = 7. write(int)
            // keeps only the low eight bits, so a total above 255 wraps, and a null pdol writes 0.
            byteArrayOutputStream.write(i);
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                byteArrayOutputStream.write(TagDefaults.generateValue((TagAndLength) it2.next()));
            }
        } catch (IOException unused) {
        }
        Command gpo = Command.GPO;
        byte[] data = byteArrayOutputStream.toByteArray();
        int clazz = gpo.getClazz();
        int instruction = gpo.getInstruction();
        int p1 = gpo.getP1();
        int dataLength = data == null ? 0 : data.length;
        int leIndex = 4;
        // Uses the same CLA, INS, P1, P2 = 0, Lc, data, Le layout as the SELECT commands.
        byte[] gpoCommand = new byte[(data != null && data.length != 0 ? data.length + 5 : 4) + 1];
        gpoCommand[0] = (byte) clazz;
        gpoCommand[1] = (byte) instruction;
        gpoCommand[2] = (byte) p1;
        gpoCommand[3] = (byte) 0;
        if (data != null && data.length != 0) {
            gpoCommand[4] = (byte) dataLength;
            System.arraycopy(data, 0, gpoCommand, 5, data.length);
            leIndex = data.length + 5;
        }
        gpoCommand[leIndex] = (byte) 0;
        return cardTransceiver.transceive(gpoCommand);
    }

    /**
     * Returns true once card data is found, either straight from the GPO reply or from one of the
     * records it lists. Otherwise it reads every listed record and returns false.
     */
    public final boolean readRecords(byte[] data) throws CommunicationException {
        boolean found;
        byte[] locators = TlvParser.getValue(data, Collections.singletonList(TagRegistry.responseTemplate));
        if (locators != null) {
            // With the response template, the first two bytes are skipped and the rest is read as
            // record locators. On this path the reply itself is not parsed as card data.
            locators = Arrays.copyOfRange(locators, 2, locators.length);
            found = false;
        } else {
            // Otherwise the reply is tried as card data first. Only when that fails are locators
            // taken from the AFL tag; when it succeeds, no records are read.
            found = CardAuthenticator.parseCardData(this.cardInfo, data);
            if (!found) {
                locators = TlvParser.getValue(data, Collections.singletonList(TagRegistry.afl));
            } else {
                parseHolderAndExpiry(data);
            }
        }
        if (locators != null) {
            ArrayList arrayList = new ArrayList();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(locators);
            // Each locator is four bytes: the SFI in the top five bits of the first byte, then the
            // first and last record numbers, then a dropped byte. Fewer than four leftover bytes
            // are ignored. For example, 10 01 03 00 gives SFI 2 and records 1 to 3.
            while (byteArrayInputStream.available() >= 4) {
                Counts counts = new Counts();
                counts.first = byteArrayInputStream.read() >> 3;
                counts.second = byteArrayInputStream.read();
                counts.third = byteArrayInputStream.read();
                byteArrayInputStream.read();
                arrayList.add(counts);
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Counts counts2 = (Counts) it.next();
                int i = counts2.second;
                // The range is inclusive, and a locator whose first record is above its last reads
                // nothing.
                while (i <= counts2.third) {
                    CardTransceiver cardTransceiver = this.transceiver;
                    Command command = Command.READ_RECORD;
                    // For SFI 2, P2 = (2 << 3) | 4 = 0x14, and P1 carries the record number.
                    int p2 = (counts2.first << 3) | 4;
                    int clazz = command.getClazz();
                    int instruction = command.getInstruction();
                    byte[] readCommand = new byte[5];
                    readCommand[0] = (byte) clazz;
                    readCommand[1] = (byte) instruction;
                    readCommand[2] = (byte) i;
                    readCommand[3] = (byte) p2;
                    readCommand[4] = (byte) (0 + 0);
                    byte[] record = cardTransceiver.transceive(readCommand);
                    if (ApduResponses.hasStatus(record, StatusWord.SW_6C)) {
                        // resend with the length the card asked for
                        byte[] retryCommand = new byte[5];
                        retryCommand[0] = (byte) command.getClazz();
                        retryCommand[1] = (byte) command.getInstruction();
                        retryCommand[2] = readCommand[2];
                        retryCommand[3] = (byte) ((counts2.first << 3) | 4);
                        retryCommand[4] = record[record.length - 1];
                        record = this.transceiver.transceive(retryCommand);
                    }
                    // A record that still fails after any retry is skipped, and the next number is
                    // tried.
                    if (ApduResponses.hasStatus(record, StatusWord.SW_9000)) {
                        // Holder names are taken from every successful record, so a later record
                        // with a well-formed name overwrites an earlier one.
                        parseHolderAndExpiry(record);
                        // Stops at the first record that yields card data; later records and
                        // locators are not read.
                        if (CardAuthenticator.parseCardData(this.cardInfo, record)) {
                            return true;
                        }
                        i++;
                    } else {
                        i++;
                    }
                }
            }
        }
        return found;
    }

    /**
     * Returns false when the SELECT fails, or when GPO fails both with the card's PDOL and without
     * it. Otherwise the result comes from readRecords.
     */
    public final boolean selectApplication(byte[] applicationId) throws CommunicationException {
        Command select = Command.SELECT;
        int clazz = select.getClazz();
        int instruction = select.getInstruction();
        int p1 = select.getP1();
        int idLength = applicationId == null ? 0 : applicationId.length;
        int leIndex = 4;
        byte[] selectCommand = new byte[(applicationId != null && applicationId.length != 0 ? applicationId.length + 5 : 4) + 1];
        selectCommand[0] = (byte) clazz;
        selectCommand[1] = (byte) instruction;
        selectCommand[2] = (byte) p1;
        selectCommand[3] = (byte) 0;
        if (applicationId != null && applicationId.length != 0) {
            selectCommand[4] = (byte) idLength;
            System.arraycopy(applicationId, 0, selectCommand, 5, applicationId.length);
            leIndex = applicationId.length + 5;
        }
        selectCommand[leIndex] = (byte) 0;
        byte[] transceive = this.transceiver.transceive(selectCommand);
        if (!ApduResponses.hasStatus(transceive, StatusWord.SW_9000)) {
            return false;
        }
        this.cardInfo.getClass();
        CardTransceiver cardTransceiver = this.transceiver;
        // If the PDOL lookup returns null, buildGpoCommand sends only the template tag and a zero
        // length.
        byte[] response = buildGpoCommand(TlvParser.getValue(transceive, Collections.singletonList(TagRegistry.pdol)), cardTransceiver);
        if (!ApduResponses.hasStatus(response, StatusWord.SW_9000)) {
            // On a non-9000 reply, the GPO is repeated with a null PDOL before giving up.
            response = buildGpoCommand(null, cardTransceiver);
            if (!ApduResponses.hasStatus(response, StatusWord.SW_9000)) {
                return false;
            }
        }
        return readRecords(response);
    }
}
