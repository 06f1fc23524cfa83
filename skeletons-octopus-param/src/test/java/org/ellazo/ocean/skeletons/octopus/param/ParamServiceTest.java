/*
 * Exercises ParamService in one shared Spring context. It covers add, read, update and remove of
 * InboundChannelParam for the default org "*" and for a named org, with the audit rows and
 * ParamChangedEvents they leave. It also checks the error codes for a duplicate add and a missing
 * key, and the routing of OutboundSystemParam to a test customizer. That customizer is registered
 * only through the @SpringBootTest classes list and keeps values in its own map keyed by paramKey.
 * Each test uses its own keys (WEB, DUP, FCONSTANT), since the store is shared by every test in
 * the class.
 */
package org.ellazo.ocean.skeletons.octopus.param;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.assertj.core.api.ThrowableAssert.ThrowingCallable;
import org.ellazo.ocean.vitamins.param.ParamApplication;
import org.ellazo.ocean.vitamins.param.domain.ParamAuditEntity;
import org.ellazo.ocean.vitamins.param.domain.ParamAuditRepository;
import org.ellazo.ocean.vitamins.param.domain.enums.ParamOperationEnum;
import org.ellazo.ocean.vitamins.param.event.ParamChangedEvent;
import org.ellazo.ocean.vitamins.param.exception.ErrorCode;
import org.ellazo.ocean.vitamins.param.exception.ParamException;
import org.ellazo.ocean.vitamins.param.service.ParamService;
import org.ellazo.ocean.vitamins.param.service.inner.ParamStoreService;
import org.ellazo.ocean.vitamins.param.service.inner.customize.AbstractParamCustomize;
import org.ellazo.ocean.vitamins.param.service.inner.model.ParamModel;
import org.ellazo.ocean.vitamins.param.service.inner.model.ParamPubsubModel;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;

@SpringBootTest(classes = {ParamApplication.class, ParamServiceTest.OutboundSystemParamCustomize.class})
@RecordApplicationEvents
class ParamServiceTest {

    // Parameter class name used for direct ParamStoreService writes and in the expected event
    // strings.
    static final String CLASS = InboundChannelParam.class.getName();

    /**
     * Not annotated, so the octopus param component scan of this package does not pick it up.
     */
    static class OutboundSystemParamCustomize extends AbstractParamCustomize<OutboundSystemParam> {
        /**
         * Keyed by paramKey alone; every store method here ignores orgId and paramClass.
         */
        final Map<String, ParamModel> store = new ConcurrentHashMap<>();
        final List<ParamPubsubModel> published = new CopyOnWriteArrayList<>();

        public void publish(ParamPubsubModel model) { published.add(model); }
        public void subscribe(ParamPubsubModel model) { }
        /**
         * Reads through the ParamStoreService passed in rather than its own map, with an unchecked
         * cast, and gives null when nothing is stored.
         */
        public <T> T getParameter(String orgId, String paramClass, String paramKey, ParamStoreService paramStore) {
            ParamModel model = paramStore.getParamStore(orgId, paramClass, paramKey);
            return model == null ? null : (T) model.getParamObject();
        }
        public <T> Map<String, T> getParameterMap(String orgId, String paramClass, ParamStoreService paramStore) { return null; }
        public void onChangedParameter(String orgId, String paramClass, String paramKey) { }
        public Integer countParamStore(String orgId, String paramClass) { return null; }
        public List<ParamModel> listParamStore(String orgId, String paramClass) { return null; }
        public ParamModel getParamStore(String orgId, String paramClass, String paramKey) { return store.get(paramKey); }
        public void addParamStore(ParamModel model) { store.put(model.getParamKey(), model); }
        public void updateParamStore(ParamModel model) { store.put(model.getParamKey(), model); }
        public void removeParamStore(String orgId, String paramClass, String paramKey, String mtnUser) { store.remove(paramKey); }
    }

    @Autowired
    private ParamService paramService;
    @Autowired
    private ParamStoreService paramStoreService;
    @Autowired
    private ParamAuditRepository paramAuditRepository;
    @Autowired
    private OutboundSystemParamCustomize customize;
    @Autowired
    private ApplicationEvents events;

    // Builds a channel with only its name set; the cache and AMQP tests reuse it.
    static InboundChannelParam channel(String name) {
        InboundChannelParam param = new InboundChannelParam();
        param.setName(name);
        return param;
    }

    @Test
    void addsReadsUpdatesAndRemovesForDefaultAndNamedOrgWithAuditAndEvents() {
        InboundChannelParam web = channel("web");
        paramService.addParameter("WEB", web);
        // The two-argument overloads work on the default org, and the read must equal the object
        // just added.
        assertThat(paramService.getParameter(InboundChannelParam.class, "WEB")).isEqualTo(web);
        assertThat(paramService.getParameterMap(InboundChannelParam.class)).containsEntry("WEB", web);

        // ORG1 is written straight to the store, bypassing ParamService, so no ORG1 INSERT event
        // is expected; the DELETE below is the only ORG1 event.
        paramStoreService.addParamStore(new ParamModel("ORG1", CLASS, "WEB", channel("org1"), "tester", new Date()));
        assertThat(paramService.getParameter("ORG1", InboundChannelParam.class, "WEB").getName()).isEqualTo("org1");
        assertThat(paramService.getParameterMap("ORG1", InboundChannelParam.class)).containsOnlyKeys("WEB");
        paramService.removeParameter("ORG1", InboundChannelParam.class, "WEB");
        // Removal leaves ORG1 with an empty map, and the default org's WEB survives, since the
        // update below still finds it.
        assertThat(paramService.getParameterMap("ORG1", InboundChannelParam.class)).isEmpty();

        paramService.updateParameter("WEB", channel("web2"));
        assertThat(paramService.getParameter(InboundChannelParam.class, "WEB").getName()).isEqualTo("web2");
        paramService.removeParameter(InboundChannelParam.class, "WEB");
        assertThat(paramService.getParameter(InboundChannelParam.class, "WEB")).isNull();

        // Only org "*" rows for WEB count. They must run insert, update, delete in that order, all
        // by SYSTEM, because these calls pass no user.
        List<ParamAuditEntity> audits = paramAuditRepository.findAll().stream()
                .filter(a -> a.getOrgId().equals("*") && a.getParamKey().equals("WEB")).toList();
        assertThat(audits).extracting(ParamAuditEntity::getParamOperation)
                .containsExactly(ParamOperationEnum.INSERT, ParamOperationEnum.UPDATE, ParamOperationEnum.DELETE);
        assertThat(audits).extracting(ParamAuditEntity::getMtnUser).containsOnly("SYSTEM");
        // Old and new objects are kept as JSON text: no old object on insert, the previous name on
        // update, no new object on delete.
        assertThat(audits.get(0).getOldObject()).isNull();
        assertThat(audits.get(1).getOldObject()).contains("\"name\":\"web\"");
        assertThat(audits.get(1).getNewObject()).contains("\"name\":\"web2\"");
        assertThat(audits.get(2).getNewObject()).isNull();
        // Events arrive in call order, each shown as orgId:paramClass:operation.
        assertThat(events.stream(ParamChangedEvent.class).filter(e -> e.getParamKey().equals("WEB")))
                .extracting(e -> e.getOrgId() + ":" + e.getParamClass() + ":" + e.getParamOperation())
                .containsExactly("*:" + CLASS + ":INSERT", "ORG1:" + CLASS + ":DELETE", "*:" + CLASS + ":UPDATE", "*:" + CLASS + ":DELETE");
    }

    @Test
    void rejectsExistingKeyOnAddAndMissingKeyOnUpdateOrRemove() {
        // DUP exists before the second add. MISSING is added nowhere in this class, so update and
        // remove must both report PARAM_NOT_FOUND.
        paramService.addParameter("DUP", channel("dup"));
        assertCode(() -> paramService.addParameter("DUP", channel("dup")), ErrorCode.PARAM_ALREADY_EXISTS);
        assertCode(() -> paramService.updateParameter("MISSING", channel("x")), ErrorCode.PARAM_NOT_FOUND);
        assertCode(() -> paramService.removeParameter(InboundChannelParam.class, "MISSING"), ErrorCode.PARAM_NOT_FOUND);
    }

    @Test
    void customizerServesReadsAndWritesOfItsParamClass() {
        OutboundSystemParam system = new OutboundSystemParam();
        paramService.addParameter("FCONSTANT", system);
        // isSameAs demands the very instance that was added, not an equal copy.
        assertThat(paramService.getParameter(OutboundSystemParam.class, "FCONSTANT")).isSameAs(system);
        // Nothing reaches the regular store under org "*" for this key, so the value lives with
        // the customizer.
        assertThat(paramStoreService.getParamStore("*", OutboundSystemParam.class.getName(), "FCONSTANT")).isNull();
        paramService.removeParameter(OutboundSystemParam.class, "FCONSTANT");
        // The customizer's map ends empty and its publish saw exactly INSERT then DELETE, so both
        // writes and their notices for this class went to it.
        assertThat(customize.store).isEmpty();
        assertThat(customize.published).extracting(ParamPubsubModel::getParamOperation)
                .containsExactly(ParamOperationEnum.INSERT, ParamOperationEnum.DELETE);
    }

    // Passes only when call throws a ParamException whose error code equals errorCode.
    private static void assertCode(ThrowingCallable call, ErrorCode errorCode) {
        assertThatThrownBy(call).isInstanceOfSatisfying(ParamException.class, e -> assertThat(e.getErrorCode()).isEqualTo(errorCode));
    }
}
