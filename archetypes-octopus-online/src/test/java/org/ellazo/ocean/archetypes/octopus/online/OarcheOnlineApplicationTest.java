/*
 * Integration tests that start the whole octopus online application and send requests through the
 * outbound gateway, then check the responses, the inbound and outbound journal rows and the
 * application events the work publishes. Requests either run with an empty client medium or travel
 * over amqp. Each test tells the two apart by the name of the thread an event arrived on: main for
 * the empty medium, a listener container otherwise. State is shared across tests: the
 * EventCollector keeps every event from context start, and the FALLBACK and CONTROL channel
 * parameters are never removed. For that reason each request gets a fresh channel txn id, and
 * events are matched by request or inbound id.
 */
package org.ellazo.ocean.archetypes.octopus.online;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.validation.constraints.NotEmpty;

import org.ellazo.ocean.archetypes.fish.online.api.trans.FarcheTransExampleRequest;
import org.ellazo.ocean.archetypes.fish.online.api.trans.FarcheTransExampleResponse;
import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineInboundEntity;
import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineOutboundEntity;
import org.ellazo.ocean.archetypes.octopus.domain.enums.HandleStatusEnum;
import org.ellazo.ocean.archetypes.octopus.domain.enums.ProcessStatusEnum;
import org.ellazo.ocean.archetypes.octopus.online.api.enums.OarcheOnlineRespCodeEnum;
import org.ellazo.ocean.archetypes.octopus.online.api.manage.OarcheManageExampleRequest;
import org.ellazo.ocean.archetypes.octopus.online.api.manage.OarcheManageResponse;
import org.ellazo.ocean.archetypes.octopus.online.api.post.OarchePostExampleRequest;
import org.ellazo.ocean.archetypes.octopus.online.api.post.OarchePostExampleResponse;
import org.ellazo.ocean.archetypes.octopus.online.api.post.OarchePostRequest;
import org.ellazo.ocean.archetypes.octopus.online.api.post.OarchePostResponse;
import org.ellazo.ocean.archetypes.octopus.online.api.query.OarcheQueryExampleRequest;
import org.ellazo.ocean.archetypes.octopus.online.api.query.OarcheQueryResponse;
import org.ellazo.ocean.archetypes.octopus.online.config.OarcheOnlineOnlineClientConfig.OarcheOnlineOnlineOutboundGateway;
import org.ellazo.ocean.archetypes.octopus.online.config.OarcheOnlineProperties;
import org.ellazo.ocean.archetypes.octopus.online.inbound.post.handler.OarchePostExampleHandler;
import org.ellazo.ocean.archetypes.octopus.online.outbound.farche.FarcheDispatcher;
import org.ellazo.ocean.archetypes.octopus.online.outbound.farche.fallback.success.processor.FarcheTransExampleProcessorSuccess;
import org.ellazo.ocean.archetypes.octopus.online.outbound.farche.fallback.timeout.processor.FarcheTransExampleProcessorTimeout;
import org.ellazo.ocean.archetypes.octopus.online.service.OarcheOnlineJournalService;
import org.ellazo.ocean.skeletons.octopus.online.api.internal.OctopusInternalRequest;
import org.ellazo.ocean.skeletons.octopus.online.api.internal.OctopusInternalResponse;
import org.ellazo.ocean.skeletons.octopus.online.event.ProcessCompletedEvent;
import org.ellazo.ocean.skeletons.octopus.online.inbound.AbstractHandler;
import org.ellazo.ocean.skeletons.octopus.online.internal.AbstractInternalHandler;
import org.ellazo.ocean.skeletons.octopus.online.transaction.event.InquireCompletedEvent;
import org.ellazo.ocean.skeletons.octopus.online.transaction.event.ReverseCompletedEvent;
import org.ellazo.ocean.skeletons.octopus.online.transaction.model.OnlineOutboundModel;
import org.ellazo.ocean.skeletons.octopus.online.transaction.service.OctopusOnlineTransactionService;
import org.ellazo.ocean.skeletons.octopus.param.InboundChannelParam;
import org.ellazo.ocean.skeletons.octopus.param.OutboundSystemParam;
import org.ellazo.ocean.vitamins.param.service.ParamService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One context for all tests (the skeleton keeps its handler and processor registries in static
 * fields). Both rpc media are amqp; the client media is switched back to local per test.
 */
@SpringBootTest(classes = OarcheOnlineApplication.class, properties = {
        "oproperty.online.server-rpc-media=amqp", "oproperty.online.online-client-rpc-media=amqp"})
class OarcheOnlineApplicationTest {

    // Entry point for every request in these tests; invoke returns the response as Object, so each
    // call casts it to the type it expects.
    @Autowired
    private OarcheOnlineOnlineOutboundGateway gateway;
    // Holds the client rpc media setting, which tests change at run time to choose between the
    // empty medium and amqp.
    @Autowired
    private OarcheOnlineProperties oarcheOnlineProperties;
    // Used only for reads here: it finds the inbound row of a request and the outbound rows under
    // it.
    @Autowired
    private OarcheOnlineJournalService journalService;
    // Called directly, outside the gateway, to list outbounds for reverse, to reverse and to
    // inquire an inbound, always by its id as a string.
    @Autowired
    private OctopusOnlineTransactionService transactionService;
    // Shared parameter store; tests add channel and outbound system parameters to it to steer
    // fallback, trans control and Farche mocking.
    @Autowired
    private ParamService paramService;
    @Autowired
    private EventCollector events;

    /** A post whose handler dispatches to Farche the given number of times. */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class DispatchRequest extends OarchePostRequest<OarchePostExampleResponse> {
        /**
         * Must be at least one: handle answers with the last Farche response, which stays null if
         * the loop never runs.
         */
        private int times = 1;
    }

    // Registered as a bean so it is used for DispatchRequest; it makes the outbound calls that the
    // Farche tests journal, inquire and reverse.
    @Component
    public static class DispatchHandler extends AbstractHandler<DispatchRequest, OarchePostExampleResponse> {
        @Autowired
        private FarcheDispatcher farcheDispatcher;

        @Override
        public OarchePostExampleResponse handle(DispatchRequest request) {
            FarcheTransExampleResponse farcheResponse = null;
            // Each dispatch is a separate outbound call, so times 2 leaves two outbound rows under
            // the one inbound, each with its own system txn id.
            for (int i = 0; i < request.getTimes(); i++) {
                farcheResponse = farcheDispatcher.dispatch(new FarcheTransExampleRequest());
            }
            // Only the last Farche response is copied; with the Success mock the post answers
            // SUCCESS and that call's description.
            OarchePostExampleResponse response = request.createResponse();
            response.setRespCode(farcheResponse.getRespCode());
            response.setRespDesc(farcheResponse.getRespDesc());
            return response;
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class EchoRequest extends OctopusInternalRequest<EchoResponse> {
        /**
         * Blank text is refused before the handler runs, so the EchoResponse that comes back
         * carries no echo, as internalRequestsReachTheirHandler expects.
         */
        @NotEmpty
        private String text;
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class EchoResponse extends OctopusInternalResponse {
        private String echo;
    }

    // No handler is declared for this type, yet the test still expects an EchoResponse back, the
    // type named by its type argument.
    public static class UnhandledRequest extends OctopusInternalRequest<EchoResponse> {
    }

    // Copies the request text into the echo, so text hello gives echo hello.
    @Component
    public static class EchoHandler extends AbstractInternalHandler<EchoRequest, EchoResponse> {
        @Override
        public EchoResponse handle(EchoRequest request) {
            EchoResponse response = request.createResponse();
            response.setEcho(request.getText());
            return response;
        }
    }

    // Records every application event in the context with the name of the thread that delivered
    // it, so tests can see whether work ran on main or on an amqp listener container thread.
    @Component
    public static class EventCollector implements ApplicationListener<ApplicationEvent> {
        /**
         * Each entry is the event and the thread name; the copy-on-write list lets await iterate
         * while listener threads append.
         */
        final List<Object[]> received = new CopyOnWriteArrayList<>();

        @Override
        public void onApplicationEvent(ApplicationEvent event) {
            received.add(new Object[] {event, Thread.currentThread().getName()});
        }

        <E> Object[] await(Class<E> type, Predicate<E> match) throws InterruptedException {
            // Polls up to 200 rounds with 25 ms sleeps, about five seconds, scanning all entries
            // each round and returning the first one that has the type and passes the predicate.
            // Entries from earlier tests are never cleared, so predicates must single out this
            // test's event.
            for (int i = 0; i < 200; i++) {
                for (Object[] entry : received) {
                    if (type.isInstance(entry[0]) && match.test(type.cast(entry[0]))) {
                        return entry;
                    }
                }
                Thread.sleep(25);
            }
            // Reached only when no round found a match; the error fails the calling test.
            throw new AssertionError("no " + type.getSimpleName());
        }
    }

    @AfterEach
    void localMedia() {
        // Runs after each test even when an assertion fails, so an amqp setting never leaks into
        // the next test.
        oarcheOnlineProperties.setOnlineClientRpcMedia("");
    }

    // Sets the channel id and a random UUID as channel txn id, so each call is a new transaction;
    // invoking the same object again reuses that txn id, which the duplicate test relies on.
    private static <T extends org.ellazo.ocean.vitamins.online.api.OnlineRequest<?>> T ids(T request, String channelId) {
        request.setChannelId(channelId);
        request.setChannelTxnId(UUID.randomUUID().toString());
        return request;
    }

    // Inbound rows are looked up by channel id plus channel txn id, the pair that ids sets.
    private OarcheOnlineInboundEntity inbound(org.ellazo.ocean.vitamins.online.api.OnlineRequest<?> request) {
        return journalService.findInboundByChannelIdAndChannelTxnId(request.getChannelId(), request.getChannelTxnId());
    }

    // The example post, query and manage all succeed on the LOCAL channel, and the post leaves a
    // row with status S, its handler, its class names and both messages.
    @Test
    void postQueryAndManageAnswerAndLeaveInboundRows() throws Exception {
        OarchePostExampleRequest post = ids(new OarchePostExampleRequest(), "LOCAL");
        OarchePostResponse response = (OarchePostResponse) gateway.invoke(post);
        assertThat(response.getRespCode()).isEqualTo(OarcheOnlineRespCodeEnum.SUCCESS.getRespCode());
        assertThat(response.getRespDesc()).isEqualTo("Example Post Success");
        OarcheOnlineInboundEntity row = inbound(post);
        assertThat(row.getHandleStatus()).isEqualTo(HandleStatusEnum.S);
        assertThat(row.getInstanceId()).isEqualTo("oarche-online-1");
        // Trans date is today as eight digits of year, month and day, with no separators.
        assertThat(row.getTransDate()).isEqualTo(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        assertThat(row.getHandlerName()).isEqualTo(OarchePostExampleHandler.class.getName());
        assertThat(row.getRequestClassName()).isEqualTo(OarchePostExampleRequest.class.getName());
        assertThat(row.getResponseClassName()).isEqualTo(OarchePostExampleResponse.class.getName());
        // The stored request message holds the random txn id, which shows this is this call's row.
        assertThat(row.getRequestMessage()).contains(post.getChannelTxnId());
        assertThat(row.getResponseMessage()).contains("Example Post Success");

        assertThat(((OarcheQueryResponse) gateway.invoke(ids(new OarcheQueryExampleRequest(), "LOCAL"))).getRespDesc())
                .isEqualTo("Example Query Success");
        assertThat(((OarcheManageResponse) gateway.invoke(ids(new OarcheManageExampleRequest(), "LOCAL"))).getRespDesc())
                .isEqualTo("Example Manage Success");
    }

    // With the client medium set to amqp, the post's HandleCompletedEvent comes from a thread
    // whose name starts with oarcheOnlinePostListenerContainer.
    @Test
    void postTravelsOverAmqp() throws Exception {
        oarcheOnlineProperties.setOnlineClientRpcMedia("amqp");
        OarchePostExampleRequest post = ids(new OarchePostExampleRequest(), "AMQP");
        OarchePostResponse response = (OarchePostResponse) gateway.invoke(post);
        assertThat(response.getRespCode()).isEqualTo(OarcheOnlineRespCodeEnum.SUCCESS.getRespCode());
        assertThat(events.await(org.ellazo.ocean.skeletons.octopus.online.event.HandleCompletedEvent.class,
                e -> e.getRequest().equals(post))[1]).asString().startsWith("oarcheOnlinePostListenerContainer");
    }

    @Test
    void duplicateAndBadRequestsAreRefused() throws Exception {
        OarchePostExampleRequest post = ids(new OarchePostExampleRequest(), "LOCAL");
        gateway.invoke(post);
        // The second invoke of the same request, same txn id, is answered with TRANS_DUPLICATED.
        assertThat(((OarchePostResponse) gateway.invoke(post)).getRespCode()).isEqualTo(OarcheOnlineRespCodeEnum.TRANS_DUPLICATED.getRespCode());
        // The same object with an empty txn id is answered with BAD_REQUEST.
        post.setChannelTxnId("");
        assertThat(((OarchePostResponse) gateway.invoke(post)).getRespCode()).isEqualTo(OarcheOnlineRespCodeEnum.BAD_REQUEST.getRespCode());
    }

    // Fallback on a channel answers posts with FAILURE and a description built from the scenario:
    // Unavailable gives "Fallback With Unavailable". Trans control lets through only the listed
    // request classes.
    @Test
    void channelParamFallsBackAndControlsTrans() throws Exception {
        InboundChannelParam fallback = new InboundChannelParam();
        fallback.setCode("FALLBACK");
        fallback.setFallbackEnabled(true);
        fallback.setFallbackScenario("Unavailable");
        paramService.addParameter("FALLBACK", fallback);
        OarchePostExampleRequest post = ids(new OarchePostExampleRequest(), "FALLBACK");
        OarchePostResponse response = (OarchePostResponse) gateway.invoke(post);
        assertThat(response.getRespCode()).isEqualTo(OarcheOnlineRespCodeEnum.FAILURE.getRespCode());
        assertThat(response.getRespDesc()).isEqualTo("Fallback With Unavailable");
        OarcheOnlineInboundEntity row = inbound(post);
        assertThat(row.getHandleStatus()).isEqualTo(HandleStatusEnum.F);
        // Fallback leaves the inbound F and a reversal follows with no call from the test; waiting
        // for its event by inbound id shows that it ran.
        events.await(ReverseCompletedEvent.class, e -> e.getInboundId().equals(row.getInboundId().toString()));
        // A manage request on the same fallback channel still succeeds.
        assertThat(((OarcheManageResponse) gateway.invoke(ids(new OarcheManageExampleRequest(), "FALLBACK"))).getRespCode())
                .isEqualTo(OarcheOnlineRespCodeEnum.SUCCESS.getRespCode());

        InboundChannelParam control = new InboundChannelParam();
        control.setCode("CONTROL");
        control.setTransControlEnabled(true);
        // Only the query example class is permitted, so a post on CONTROL gets SYSTEM_ERROR while
        // a query succeeds.
        control.setTransControlPermittedRequests(Arrays.asList(OarcheQueryExampleRequest.class.getName()));
        paramService.addParameter("CONTROL", control);
        assertThat(((OarchePostResponse) gateway.invoke(ids(new OarchePostExampleRequest(), "CONTROL"))).getRespCode())
                .isEqualTo(OarcheOnlineRespCodeEnum.SYSTEM_ERROR.getRespCode());
        assertThat(((OarcheQueryResponse) gateway.invoke(ids(new OarcheQueryExampleRequest(), "CONTROL"))).getRespCode())
                .isEqualTo(OarcheOnlineRespCodeEnum.SUCCESS.getRespCode());
    }

    // Internal requests reach their handler: hello comes back as the echo, blank text returns no
    // echo, and a type with no handler still yields an EchoResponse.
    @Test
    void internalRequestsReachTheirHandler() throws Exception {
        EchoRequest echo = ids(new EchoRequest(), "LOCAL");
        echo.setText("hello");
        assertThat(((EchoResponse) gateway.invoke(echo)).getEcho()).isEqualTo("hello");
        echo.setText("");
        assertThat(((EchoResponse) gateway.invoke(echo)).getEcho()).isNull();
        assertThat(gateway.invoke(ids(new UnhandledRequest(), "LOCAL"))).isInstanceOf(EchoResponse.class);
    }

    // Sets the Farche outbound system parameter: it is added when absent and updated otherwise,
    // because an earlier call in the same context may have added it. Scenarios used here are
    // Success, Failure, Timeout and an empty one with mocking off.
    private OutboundSystemParam farche(boolean mockEnabled, String mockScenario) {
        OutboundSystemParam param = new OutboundSystemParam();
        param.setCode(FarcheDispatcher.SYSTEM_ID);
        param.setMockEnabled(mockEnabled);
        param.setMockScenario(mockScenario);
        if (paramService.getParameter(OutboundSystemParam.class, FarcheDispatcher.SYSTEM_ID) == null) {
            paramService.addParameter(FarcheDispatcher.SYSTEM_ID, param);
        } else {
            paramService.updateParameter(FarcheDispatcher.SYSTEM_ID, param);
        }
        return param;
    }

    // Outbound rows of one inbound in ascending outbound id order, lowest id at index 0.
    private List<OarcheOnlineOutboundEntity> outbounds(OarcheOnlineInboundEntity inbound) {
        return journalService.listOutboundByInboundIdOrderByOutboundIdAsc(inbound.getInboundId());
    }

    // Covers Farche dispatch: a mocked success journals each call, failures reverse on their own,
    // and both mocking off and a missing system parameter give their own failures.
    @Test
    void dispatchesToFarcheMocksAndReversesFailures() throws Exception {
        farche(true, "Success");
        DispatchRequest request = ids(new DispatchRequest(), "LOCAL");
        request.setTimes(2);
        OarchePostResponse response = (OarchePostResponse) gateway.invoke(request);
        assertThat(response.getRespCode()).isEqualTo(OarcheOnlineRespCodeEnum.SUCCESS.getRespCode());
        assertThat(response.getRespDesc()).isEqualTo("Mock WithSuccess");
        OarcheOnlineInboundEntity row = inbound(request);
        List<OarcheOnlineOutboundEntity> outbounds = outbounds(row);
        assertThat(outbounds).hasSize(2).allSatisfy(outbound -> {
            assertThat(outbound.getProcessStatus()).isEqualTo(ProcessStatusEnum.S);
            assertThat(outbound.getProcessorName()).isEqualTo(FarcheTransExampleProcessorSuccess.class.getName());
            assertThat(outbound.getSystemId()).isEqualTo(FarcheDispatcher.SYSTEM_ID);
        });
        // The two calls carry different system txn ids.
        assertThat(outbounds.get(0).getSystemTxnId()).isNotEqualTo(outbounds.get(1).getSystemTxnId());
        // Waits until the success processor's ProcessCompletedEvent has been published.
        events.await(ProcessCompletedEvent.class, e -> e.getProcessor() instanceof FarcheTransExampleProcessorSuccess);
        // Outbounds come back for reverse in the opposite order: with rows at index 0 and 1 in
        // ascending id, the list holds index 1, then index 0.
        assertThat(transactionService.listOutboundForReverse(row.getInboundId().toString())).extracting(OnlineOutboundModel::getOutboundId)
                .containsExactly(outbounds.get(1).getOutboundId().toString(), outbounds.get(0).getOutboundId().toString());
        // Here the reversal is started by hand, and its event must report reversed true for this
        // inbound.
        transactionService.reverse(row.getInboundId().toString());
        assertThat(((ReverseCompletedEvent) events.await(ReverseCompletedEvent.class,
                e -> e.getInboundId().equals(row.getInboundId().toString()))[0]).getReversed()).isTrue();

        // Under the Failure mock each post answers FAILURE and its single outbound row is F. A
        // reversal then follows with no call from the test, on main for the empty medium and on
        // oarcheOnlineReverseListenerContainer over amqp.
        farche(true, "Failure");
        for (String media : new String[] {"", "amqp"}) {
            oarcheOnlineProperties.setOnlineClientRpcMedia(media);
            DispatchRequest failing = ids(new DispatchRequest(), "LOCAL");
            assertThat(((OarchePostResponse) gateway.invoke(failing)).getRespCode()).isEqualTo(OarcheOnlineRespCodeEnum.FAILURE.getRespCode());
            OarcheOnlineInboundEntity failedRow = inbound(failing);
            assertThat(outbounds(failedRow)).singleElement().extracting(OarcheOnlineOutboundEntity::getProcessStatus).isEqualTo(ProcessStatusEnum.F);
            assertThat((String) events.await(ReverseCompletedEvent.class, e -> e.getInboundId().equals(failedRow.getInboundId().toString()))[1])
                    .startsWith(media.isEmpty() ? "main" : "oarcheOnlineReverseListenerContainer");
        }

        // Media goes back to empty, so the remaining checks do not depend on the loop's last
        // value.
        oarcheOnlineProperties.setOnlineClientRpcMedia("");
        // With mocking off, no processor is found for the Farche request, and the description
        // starts with "no processor for request".
        farche(false, "");
        DispatchRequest unmocked = ids(new DispatchRequest(), "LOCAL");
        assertThat(((OarchePostResponse) gateway.invoke(unmocked)).getRespDesc()).startsWith("no processor for request");
        // Without a Farche parameter the dispatch fails as an unsupported system, yet an outbound
        // row is still written, with no processor name.
        paramService.removeParameter(OutboundSystemParam.class, FarcheDispatcher.SYSTEM_ID);
        DispatchRequest unsupported = ids(new DispatchRequest(), "LOCAL");
        OarchePostResponse unsupportedResponse = (OarchePostResponse) gateway.invoke(unsupported);
        assertThat(unsupportedResponse.getRespCode()).isEqualTo(OarcheOnlineRespCodeEnum.FAILURE.getRespCode());
        assertThat(unsupportedResponse.getRespDesc()).isEqualTo("unsupported system: " + FarcheDispatcher.SYSTEM_ID);
        assertThat(outbounds(inbound(unsupported))).singleElement().extracting(OarcheOnlineOutboundEntity::getProcessorName).isNull();
    }

    // The Timeout mock leaves the post PROCESSING and the inbound I. An inquiry then runs with no
    // call from the test and succeeds, on main for the empty medium and on
    // oarcheOnlineInquireListenerContainer over amqp.
    @Test
    void processingInboundIsInquiredLocallyAndOverAmqp() throws Exception {
        farche(true, "Timeout");
        for (String media : new String[] {"", "amqp"}) {
            oarcheOnlineProperties.setOnlineClientRpcMedia(media);
            DispatchRequest request = ids(new DispatchRequest(), "LOCAL");
            assertThat(((OarchePostResponse) gateway.invoke(request)).getRespCode()).isEqualTo(OarcheOnlineRespCodeEnum.PROCESSING.getRespCode());
            OarcheOnlineInboundEntity row = inbound(request);
            assertThat(row.getHandleStatus()).isEqualTo(HandleStatusEnum.I);
            Object[] inquired = events.await(InquireCompletedEvent.class, e -> e.getInboundId().equals(row.getInboundId().toString()));
            assertThat(((InquireCompletedEvent) inquired[0]).getSucceed()).isTrue();
            assertThat((String) inquired[1]).startsWith(media.isEmpty() ? "main" : "oarcheOnlineInquireListenerContainer");
            // After the inquiry, the outbound row names the timeout processor and holds "Origin
            // Response Success".
            OarcheOnlineOutboundEntity outbound = outbounds(row).get(0);
            assertThat(outbound.getProcessorName()).isEqualTo(FarcheTransExampleProcessorTimeout.class.getName());
            assertThat(outbound.getRespDesc()).isEqualTo("Origin Response Success");
        }

        // An inbound from a plain post without dispatch can also be inquired directly, and the
        // inquiry succeeds.
        OarchePostExampleRequest plain = ids(new OarchePostExampleRequest(), "LOCAL");
        gateway.invoke(plain);
        String plainId = inbound(plain).getInboundId().toString();
        transactionService.inquire(plainId);
        assertThat(((InquireCompletedEvent) events.await(InquireCompletedEvent.class, e -> e.getInboundId().equals(plainId))[0]).getSucceed()).isTrue();
    }
}
