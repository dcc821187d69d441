/*
 * Holds the Slovak-language training tips as one read-only list of Tip values, each pairing a
 * short key and a TipCategory with a heading and a multi-paragraph body.
 */
package com.dorrevio.ironlog.ui.tips

import com.dorrevio.ironlog.data.Tip
import com.dorrevio.ironlog.data.TipCategory

/**
 * Each Tip takes four positional arguments: a snake_case key, a category, a heading and a body.
 * The 25 keys are all distinct and the entries are grouped by category in the order they are
 * listed. Bodies are raw strings written flush-left because only trim() is applied. trim() strips
 * the newline after the opening quotes and any whitespace at either end, but indentation inside
 * the text would stay in it. A lone double quote needs no escaping in a raw string, but a literal
 * dollar sign would start a template and has to be written as ${'$'}.
 */
val slovakTips = listOf(
    Tip(
        "never_100", TipCategory.MUSCLE,
        "Prečo sval nikdy nezaberie naplno?",
        """
Sval nie je jeden motor. Je to tisícky vlákien poskladaných do motorických jednotiek — a mozog ich nezapína naraz, ale pridáva postupne podľa toho, koľko sily práve treba. Najprv tie najmenšie, až potom veľké a silné.

Aj pri maximálnom pokuse ti nejaká rezerva zostane nezapojená. Je to poistka: šľachy a kĺby by plnú silu svalu neuniesli. Tréning ťa okrem iného učí siahnuť do tejto rezervy hlbšie než predtým — a práve preto vieš byť silnejší aj bez toho, aby ti sval narástol.""".trim()
    ),

    Tip(
        "shaking", TipCategory.MUSCLE,
        "Prečo sa mi pri výdrži začne triasť sval?",
        """
Tvoja intuícia je v jadre správna. Keď niektoré motorické jednotky unavia, nervový systém siahne po ďalších, aby silu udržal, a zároveň mení frekvenciu, akou ich budí. Tras je viditeľný prejav tohto neustáleho prepínania — jednotky sa striedajú a to striedanie prestáva byť plynulé.

Nie je to zlyhanie ani nič nebezpečné. Je to normálny sprievodný jav práce blízko hranice.""".trim()
    ),

    Tip(
        "golgi", TipCategory.MUSCLE,
        "Čo je Golgiho šľachové teliesko?",
        """
Receptor v mieste, kde sval prechádza do šľachy. Meria ťah — teda koľko sily cez šľachu reálne prechádza.

Klasické vysvetlenie hovorí, že pri extrémnom napätí vyšle brzdiaci signál a sval „pustí", aby sa neodtrhol. Novšie práce ukazujú, že jeho úloha je jemnejšia: podieľa sa hlavne na priebežnom dolaďovaní sily počas pohybu.

Predstava, že sila rastie hlavne „vypnutím tejto brzdy", je populárna, ale zjednodušená. Ber ju ako obraz, nie ako presný mechanizmus.""".trim()
    ),

    Tip(
        "fibre_types", TipCategory.MUSCLE,
        "Aký je rozdiel medzi typmi svalových vlákien?",
        """
Zjednodušene dva tábory. Pomalé vlákna (typ I) sú vytrvalé, unavia sa ťažko, ale veľa sily nedajú — pracujú pri ľahkých a dlhých sériách. Rýchle vlákna (typ II) dajú oveľa viac sily, ale vydržia krátko.

Pomer máš daný z veľkej časti geneticky a tréningom ho nezmeníš zásadne. Čo zmeniť vieš, je ako dobre ich vieš zapojiť a koľko ich narastie.""".trim()
    ),

    Tip(
        "growth_timing", TipCategory.MUSCLE,
        "Kedy vlastne sval rastie?",
        """
Nie v posilňovni. Tréning je len podnet — poškodí vlákna a spustí signál, že treba prestavbu. Samotný rast prebieha potom, počas jedla a hlavne spánku.

Z toho plynie nepríjemný záver: tréning navyše na úkor spánku ti neprinesie viac svalov, ale menej.""".trim()
    ),

    Tip(
        "neural_gains", TipCategory.STRENGTH,
        "Prečo som silnejší, aj keď mi svaly nenarástli?",
        """
Prvé mesiace tréningu ide sila hore hlavne cez nervový systém, nie cez veľkosť svalu. Učíš sa zapojiť viac motorických jednotiek naraz, budiť ich vyššou frekvenciou a lepšie zladiť svaly, ktoré si pri pohybe prekážali.

Preto vie začiatočník pridať desiatky kíl bez viditeľnej zmeny v zrkadle. Sila je z veľkej časti zručnosť.""".trim()
    ),

    Tip(
        "strength_vs_size", TipCategory.STRENGTH,
        "Aký je rozdiel medzi tréningom na silu a na objem?",
        """
Na silu: ťažké váhy, málo opakovaní (1–5), dlhé pauzy (3–5 min), série nedoťahuješ do zlyhania. Trénuješ nervový systém, aby vedel vydať maximum naraz.

Na objem: stredné váhy, viac opakovaní (6–12), kratšie pauzy (1–2 min), bližšie k zlyhaniu. Trénuješ sval, aby narástol.

Nie sú to nezlučiteľné svety — väčší sval má vyšší potenciál na silu a silnejší človek uzdvihne viac v objemovom rozsahu.""".trim()
    ),

    Tip(
        "small_increments", TipCategory.STRENGTH,
        "Prečo pridávať také malé váhy?",
        """
Lebo malé prírastky sa dajú udržať mesiace, veľké dva týždne.

1,5–2,5 kg týždenne vyzerá smiešne. Ale je to 6–10 kg za mesiac a 70–120 kg za rok, keby to šlo donekonečna. Nepôjde — ale aj polovica je viac, než dosiahne ten, kto pridá 10 kg naraz, o týždeň to nedá, nahnevá sa a začne odznova.

Pomalý postup má ešte jednu výhodu: šľachy a väzy sa prispôsobujú pomalšie ako svaly. Keď sila vyletí rýchlejšie, než stihnú spevnieť, prichádza zranenie.""".trim()
    ),

    Tip(
        "progressive_overload", TipCategory.STRENGTH,
        "Čo znamená progresívne preťaženie?",
        """
Telo sa mení len vtedy, keď dostane podnet, na ktorý ešte nie je zvyknuté. Ak dvíhaš tú istú váhu na ten istý počet opakovaní rok, telo nemá dôvod niečo meniť.

Pridávať sa dá viacerými spôsobmi, nielen váhou: o opakovanie viac, o sériu viac, kratšia pauza, čistejšia technika, pomalšia negatívna fáza. Keď sa váha zasekne, posuň niektorý z ostatných.""".trim()
    ),

    Tip(
        "dont_test_1rm", TipCategory.SAFETY,
        "Appka mi vypočítala maximálku. Môžem ju hneď skúsiť?",
        """
Nie. A toto je najdôležitejší tip v celej appke.

Číslo, ktoré vidíš, je odhad z opakovaní — nie prísľub. Vzorec nevie nič o tvojej technike, o tom, ako vieš spevniť telo pod ťažkou váhou, ani o tom, či si podobnú váhu už niekedy držal.

Skok z desiatich opakovaní rovno na jedno je zákerný v tom, že tá váha ti v rukách bude pripadať úplne inak. Desaťopakovaciu váhu ovládaš. Maximálku musíš uniesť skôr, než ju začneš dvíhať — a ak ťa prekvapí, nemáš z čoho reagovať.

Odhad ber ako orientačný bod pre plánovanie, nie ako výzvu na dnes.""".trim()
    ),

    Tip(
        "peaking", TipCategory.SAFETY,
        "Ako sa správne dostať na nové maximum?",
        """
Postupne, cez pár týždňov. Ide o to, aby si sa k ťažkej váhe dopracoval, nie ju prepadol.

Z vyššieho počtu opakovaní uberaj zhruba 1–2 opakovania týždenne a zároveň pridávaj váhu. Napríklad: 8 → 6 → 5 → 4 → 3. Kým sa dostaneš na trojky, ťažké váhy už poznáš a telo vie, čo ho čaká.

Z nižších čísel to môže ísť rýchlejšie, z vyšších pomalšie. Pravidlo je jednoduché: pred pokusom o jedno opakovanie by si mal mať za sebou aspoň pár týždňov trojok. Nikdy nechoď na maximum studený a nikdy bez dopomoci alebo vzpieračských stojanov.""".trim()
    ),

    Tip(
        "form_first", TipCategory.SAFETY,
        "Kedy pridať váhu a kedy ešte počkať?",
        """
Jednoduché meradlo: ak posledné opakovanie poslednej série vyzerá inak než prvé opakovanie prvej série, na pridávanie je skoro.

Váha, ktorú zvládneš len s trhnutím, prehnutým chrbtom alebo pomocou celého tela, nie je tvoja váha. Je to váha, ktorú si raz dostal hore — a to je rozdiel.""".trim()
    ),

    Tip(
        "warmup", TipCategory.SAFETY,
        "Ako sa správne rozcvičiť pred ťažkou sériou?",
        """
Nie strečingom. Statické naťahovanie pred silovým tréningom silu skôr zníži.

Funguje postupné nabiehanie na váhu: prázdna os na 10, potom zhruba 50 % pracovnej váhy na 5, 70 % na 3, 85 % na 1–2. Každá séria je ľahká, ide o zahriatie a o to, aby si si zopakoval pohyb.

Čím ťažšie budeš dvíhať, tým viac medzikrokov potrebuješ.""".trim()
    ),

    Tip(
        "volume_drives_size", TipCategory.SIZE,
        "Čo najviac rozhoduje o raste svalu?",
        """
Celkový objem odvedenej práce v rozumnom rozsahu opakovaní — teda koľko sérií blízko zlyhania spravíš za týždeň na danú svalovú partiu.

Orientačne 10–20 sérií týždenne na partiu funguje pre väčšinu ľudí. Menej ako 10 je málo na výrazný rast, nad 20 sa väčšine ľudí prestáva vyplácať a začne rásť skôr únava.

Appka ti objem počíta na záložke PROGRES — je to spoľahlivejšie meradlo tréningovej záťaže než samotná váha na osi.""".trim()
    ),

    Tip(
        "rep_ranges", TipCategory.SIZE,
        "Musím na objem robiť práve 8–12 opakovaní?",
        """
Nie. Rast sa dá dosiahnuť v pomerne širokom rozsahu — zhruba od 5 do 30 opakovaní — pokiaľ ideš dosť blízko k zlyhaniu.

Rozsah 6–12 je obľúbený preto, že je praktický: dosť ťažký na to, aby si nemusel robiť nekonečné série, a dosť ľahký na to, aby ťa nezničil ako trojky. Nie preto, že by mal magickú vlastnosť.""".trim()
    ),

    Tip(
        "failure", TipCategory.SIZE,
        "Mám každú sériu robiť do zlyhania?",
        """
Nie. Zlyhanie stojí veľa regenerácie a pridá prekvapivo málo navyše.

Väčšina sérií má končiť s pocitom, že by si zvládol ešte 1–2 opakovania. Do skutočného zlyhania sa oplatí ísť skôr na izolovaných cvikoch a na poslednej sérii — nie na drepe či mŕtvom ťahu, kde zlyhanie znamená problém.""".trim()
    ),

    Tip(
        "endurance", TipCategory.ENDURANCE,
        "Čo trénujem vysokými opakovaniami?",
        """
Silovú vytrvalosť — schopnosť svalu opakovane pracovať a odolávať hromadeniu únavy. Zlepšuje sa prekrvenie, hustota kapilár aj hospodárenie s energiou vo vnútri svalu.

Nad 15 opakovaní už väčšinu sérií limituje skôr pálenie a dych než samotná sila. Má to zmysel ako doplnok, ale ako hlavný nástroj na silu to nefunguje.""".trim()
    ),

    Tip(
        "cardio_and_strength", TipCategory.ENDURANCE,
        "Pokazí mi kardio silový tréning?",
        """
V rozumnom množstve nie. Problém nastáva, až keď je vytrvalostného tréningu veľa, je intenzívny a robíš ho tesne pred silovým alebo hneď po ňom.

Pár kratších kardio jednotiek týždenne ti skôr pomôže — lepšia kondícia znamená rýchlejšie zotavenie medzi sériami aj medzi tréningami.""".trim()
    ),

    Tip(
        "recovery_basics", TipCategory.RECOVERY,
        "Čo najviac ovplyvňuje regeneráciu?",
        """
V tomto poradí: spánok, jedlo, stres.

Spánok je najsilnejší a najviac podceňovaný nástroj v tréningu. Pár nocí po päť hodín ti zoberie viac sily než vynechaný tréning.

Druhá je dostatočná energia a bielkoviny. Tretí je stres mimo posilňovne — telo nerozlišuje, či ťa vyčerpal drep alebo mesiac v práci.""".trim()
    ),

    Tip(
        "rest_between_sessions", TipCategory.RECOVERY,
        "Ako dlho má oddychovať svalová partia?",
        """
Zhruba 48 hodín, kým ju zaťažíš naplno znova. Veľké partie a ťažké cviky si vypýtajú viac, malé svaly a ľahká práca menej.

Preto klasické rozdelenie na pondelok/streda/piatok funguje tak dobre — každá partia má medzi tréningami deň voľna.""".trim()
    ),

    Tip(
        "deload", TipCategory.RECOVERY,
        "Čo je deload a kedy ho zaradiť?",
        """
Zámerne ľahší týždeň — zhruba 50–60 % obvyklej záťaže — aby telo dobehlo, čo tréning nastavil.

Často sa dáva každý 4.–8. týždeň, ale lepšie je počúvať signály: sila stagnuje alebo klesá, kĺby bolia, spánok je horší, do posilňovne sa ti nechce.

Deload nie je stratený týždeň. Väčšina ľudí sa po ňom vráti silnejšia, než odchádzala.""".trim()
    ),

    Tip(
        "why_weak_today", TipCategory.MIND,
        "Prečo som niektoré dni výrazne slabší?",
        """
Denné kolísanie sily o 5–10 % je úplne normálne, aj keď trénuješ poctivo.

Najčastejšie za tým je málo spánku, málo jedla, dehydratácia, stres, choroba na spadnutie alebo zvyšková únava z predošlého tréningu.

Dôležité: jeden slabý tréning nič neznamená. Až keď sa slabé dni ťahajú dva-tri týždne, je čas pozrieť sa na spánok, jedlo alebo zaradiť deload.""".trim()
    ),

    Tip(
        "psych_state", TipCategory.MIND,
        "Ovplyvní zlá nálada môj výkon?",
        """
Áno, a viac, než by si čakal. Sila nie je len o svale — je to výstup nervového systému, a ten pracuje inak, keď si vyčerpaný, nahnevaný alebo úzkostný.

Stres mimo posilňovne uberá z rovnakého rozpočtu ako tréning. Preto ti v ťažkom období môže bežná pracovná váha pripadať neúnosná.

Praktický záver: v zlom období neplánuj rekordy. Zníž ambície, odtrénuj poctivo ľahší tréning a vráť sa k ťažkému, keď sa okolnosti upokoja. Vynechať je horšie než odtrénovať nadoraz.""".trim()
    ),

    Tip(
        "confidence", TipCategory.MIND,
        "Súvisí sebavedomie so silou?",
        """
Súvisí, a funguje to obojsmerne.

Keď k ťažkej váhe pristupuješ s pochybnosťou, telo sa podvedome pripraví na ústup — spevníš sa menej, pohyb začneš opatrnejšie a to samo o sebe pokus sťaží. Naopak istota, že váhu zvládneš, sa prejaví v ostrejšom nábehu.

Preto má zmysel postupovať malými krokmi: každá zvládnutá váha je dôkaz, o ktorý sa pri ďalšej opriete. Sebavedomie sa nedá nahovoriť, dá sa len odtrénovať.""".trim()
    ),

    Tip(
        "consistency", TipCategory.MIND,
        "Čo rozhoduje o výsledku najviac?",
        """
Počet týždňov, ktoré neprerušíš.

Dokonalý plán odtrénovaný tri mesiace prehrá s priemerným plánom, ktorý ťaháš tri roky. Nič v tréningu nemá ani zďaleka takú váhu ako to, že sa jednoducho stále vraciaš.

Preto si zapisuj tréningy. Nie kvôli číslam, ale preto, že po roku uvidíš, koľko si toho naozaj spravil.""".trim()
    ),
)
